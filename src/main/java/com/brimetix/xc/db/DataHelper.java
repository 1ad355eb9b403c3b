/*
 * Wraps one writable SQLite connection for a local account table, mapping rows to and from
 * UserEntity. The constructor opens the database through SqliteHelper, and Close releases both
 * handles. The static Uid ties the methods together: listing, saving and the entity update set it,
 * and the key/value update and the delete act only on the row with that uid, so one of the setters
 * must run first.
 */
package com.brimetix.xc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellelor.app.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

// 类描 述：SQLite数据库连接基础类
public class DataHelper {
	private static String DB_NAME = "xcsf.db"; // 默认数据库名称
	private static int DB_VERSION = 1;   		//版本号
	private SQLiteDatabase db;
	private SqliteHelper dbHelper;
	

	/**
	 * Shared by every instance; stays empty until GetUserList, SaveUserInfo or
	 * UpdateUserInfo(UserEntity) runs.
	 */
	public static String Uid=""; 
	
	/**
	 * 
	 * 方法说明：DataHelper的构造函数，创建数据库帮助类并取得可写的数据库实例。
	 * @param context
	 *            上下文
	 */ 
	public DataHelper(Context context) {
		dbHelper = new SqliteHelper(context, DB_NAME, null, DB_VERSION);
		this.db = dbHelper.getWritableDatabase();
	}

	
	
	public void Close() {
		db.close();
		dbHelper.close();
	}

	public List<UserEntity> GetUserList() {
		List<UserEntity> userlist = new ArrayList<UserEntity>();
		// Rows sort by the Uid column as text, descending.
		Cursor cursor = db.query("xc_account_", null, null, null, null, null, "xc_account_Uid DESC");
		cursor.moveToFirst();
		// Columns are read by position from 1, so the column order must stay as set below. The
		// loop stops at the first row whose Uid is null, and Uid ends as the last row read: uids 9
		// and 4 leave Uid as 4.
		while (!cursor.isAfterLast()&&cursor.getString(1)!=null) {
			UserEntity e = new UserEntity();
			e.setUid(cursor.getString(1));
			e.setSid(cursor.getString(2));
			e.setAccount(cursor.getString(3));
			e.setNickName(cursor.getString(4));
			e.setRealName(cursor.getString(5));
			e.setMobileNO(cursor.getString(6));
			e.setEmail(cursor.getString(7));
			e.setUserPicUrl(cursor.getString(8));
			userlist.add(e);
			cursor.moveToNext();
			Uid=e.getUid();
		}
		cursor.close();
		return userlist;
	}
	
	public Boolean HaveUserInfo(String uid) {
		Boolean have=false;
		Cursor cursor = db.query("xc_account_", null,"xc_account_Uid=?", new String[]{uid}, null, null, null);
		have=cursor.moveToFirst();
		cursor.close();
		return have;
	}
	public int UpdateUserInfo(UserEntity e){
		Uid=e.getUid();
		ContentValues cv = new ContentValues();
		cv.put("xc_account_Uid",  e.getUid());
		cv.put("xc_account_Sid", e.getSid());
		cv.put("xc_account_Account", e.getAccount());
		cv.put("xc_account_NickName", e.getNickName());
		cv.put("xc_account_RealName", e.getRealName());
		cv.put("xc_account_MobileNO", e.getMobileNO());
		cv.put("xc_account_Email",e.getEmail());
		cv.put("xc_account_Pic", e.getUserPicUrl());
	 	
		// Returns the count of changed rows; 0 means no row has this uid, and nothing is inserted.
		int nRet = db.update("xc_account_", cv, "xc_account_Uid=?", new String[] { String.valueOf(e.getUid()) });
	 	 
		return nRet;
	}
	/**
	 * key is used directly as a column name, so it must be a column of xc_account_.
	 */
	public int UpdateUserInfo(String key,String value){
	 	ContentValues cv = new ContentValues(); 
	 	cv.put(key, value);
		int nRet = db.update("xc_account_", cv, "xc_account_Uid=?", new String[] { String.valueOf(Uid) });
	 	 
		return nRet;
	}
	
	public Long SaveUserInfo(UserEntity e) {
		Uid=e.getUid();
		ContentValues cv = new ContentValues();
		cv.put("xc_account_Uid", e.getUid());
		cv.put("xc_account_Sid",  e.getSid());
		cv.put("xc_account_Account", e.getAccount() );
		cv.put("xc_account_NickName", e.getNickName());
		cv.put("xc_account_RealName", e.getRealName());
		cv.put("xc_account_MobileNO", e.getMobileNO());
		cv.put("xc_account_Email", e.getEmail());
		cv.put("xc_account_Pic",e.getUserPicUrl());
	 	
		// Passing the Uid column as the null-column hack lets an all-null row insert; returns the
		// new row id, or -1 on failure.
		Long l= db.insert("xc_account_", "xc_account_Uid", cv); 
		return l;

	}
	
	
	public int DelUserInfo() {
		int nRet = db.delete("xc_account_", "xc_account_Uid=?", new String[] { Uid });
		return nRet;
	}



 
}
