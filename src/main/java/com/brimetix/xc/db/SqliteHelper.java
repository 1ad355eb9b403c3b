/*
 * Creates the account table named by LoginManager.SHAREDPREFERENCES_NAME, with an autoincrement id
 * followed by one column per LoginManager key in COLUMNS. Any version upgrade recreates the table
 * from scratch.
 */
package com.brimetix.xc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimetix.xc.LoginManager;

// 类描 述：创建账号表 xc_account_
public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * Columns 1 to 8 in the order DataHelper reads them; the names are LoginManager's keys. The uid
	 * is an INTEGER, so DataHelper's uid order puts the newest account first.
	 */
	static final String[] COLUMNS = { LoginManager.Uid, LoginManager.Sid, LoginManager.Account,
			LoginManager.NickName, LoginManager.RealName, LoginManager.MobileNO,
			LoginManager.Email, LoginManager.UserPicUrl };

	public SqliteHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(LoginManager.SHAREDPREFERENCES_NAME)
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String c : COLUMNS) {
			// Only the Uid column is INTEGER and the rest are TEXT, giving CREATE TABLE IF NOT
			// EXISTS name (id INTEGER PRIMARY KEY AUTOINCREMENT, Uid INTEGER, Sid TEXT, …).
			sql.append(", ").append(c).append(c.equals(LoginManager.Uid) ? " INTEGER" : " TEXT");
		}
		db.execSQL(sql.append(")").toString());
	}

	/**
	 * A new version starts the table afresh.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table removes every stored account row; onCreate then builds it again,
		// empty, from the current COLUMNS.
		db.execSQL("DROP TABLE IF EXISTS " + LoginManager.SHAREDPREFERENCES_NAME);
		onCreate(db);
	}
}
