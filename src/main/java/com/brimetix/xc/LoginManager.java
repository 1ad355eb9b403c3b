/*
 * Keeps the signed-in account's state through one lazily created singleton. init must run first
 * because it sets the Context and the DataHelper database. Small settings live in the
 * SharedPreferences file "xc_account_", and the user record lives in the database, where reads
 * always take the first stored row. All database access in this class runs under the static lock1.
 * setUser stores the balance, inserts or updates the user, then binds the push client and requests
 * a location, while setLogout wipes both stores and stops the push service.
 */
package com.brimetix.xc;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserEntity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.db.DataHelper;

import java.util.List;

public class LoginManager {

	public static LoginManager instance = null;

	Context mContext;

	public final static String SHAREDPREFERENCES_NAME = "xc_account_";
	public final static String ManualLoc = "xc_account_ManualLoc";
	public final static String Account = "xc_account_Account";
	public final static String NickName = "xc_account_NickName";
	public final static String UserPicUrl = "xc_account_Pic";
	public final static String RealName = "xc_account_RealName";
	public final static String Balance = "xc_account_Balance";
	public final static String Email = "xc_account_Email";
	public final static String CarID = "xc_account_CarID";
	public final static String ClientID = "xc_account_ClientID";
	public final static String Uid = "xc_account_Uid";
	public final static String Sid = "xc_account_Sid";
	public final static String Price = "xc_account_Price";
	public final static String Latitude = "xc_account_Latitude";
	public final static String Lontitude = "xc_account_Lontitude";
	public final static String Place = "xc_account_Place";
	public final static String Sex = "xc_account_Sex";
	public final static String MobileNO = "xc_account_MobileNO";
	public final static String City = "xc_account_City";

	int type = Context.MODE_PRIVATE;

	
	public static DataHelper db = null;
	
	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		
		return instance;
	}

	public void init(Context c) {
		this.mContext = c;
		db = new DataHelper(c);
	}



	/**
	 * True only when the first stored user exists and has a non-null, non-empty sid.
	 */
	public boolean isLogin() {
		boolean ret = false;
		
		
		synchronized (lock1) {
			UserEntity user = firstUser();
			String s = user == null ? null : user.getSid();
			if (s != null && !s.equals(""))
				ret = true;
		}
		return ret;
	}
	

	public void setLogout() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		// clear() removes every key in this file, so balance, client id, location, sex, price and
		// city fall back to their defaults, and getCity returns the R.string.fz resource.
		editor.clear();
		editor.commit();
		
		
		synchronized (lock1) {
			db.DelUserInfo();
		}
		BaseApplication.instance.stopGetui();
	}
	
	/**
	 * Single monitor shared by every database read and write in this class.
	 */
	public static final Object lock1 = new Object();
	public void setUser(UserEntity en) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		// Only the balance goes to preferences, stored as text, e.g. "" + 12.5 gives "12.5"; every
		// other user field goes to the database.
		editor.putString(Balance, ""+en.getBalance());
		editor.commit();
		
		synchronized (lock1) {
			// Looks the user up by uid, so a repeat setUser for the same uid updates that row
			// instead of adding a second one.
			if(db.HaveUserInfo(en.getUid()))
			{
				db.UpdateUserInfo(en);
			}
			else
			{
				db.SaveUserInfo(en);
			}
		}
		// Runs after the database write and outside the lock, on its own thread.
		getInstance().bindClient();
		BaseApplication.instance.requestLocation();
	}
	
	
	public void updateUser(UserEntity en) {
		setUser(en);
	}
	
	/** The first stored user, or null when there is none. Callers hold lock1. */
	private UserEntity firstUser() {
		List<UserEntity> list = db.GetUserList();
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public String getUin() {
		
		synchronized (lock1) {
			// Reads only the first stored user; returns "" when there is none.
			UserEntity user = firstUser();
			return	(user==null)?"":user.getUid();
		}
	}
	
	public String getAccount() {
		
		synchronized (lock1) {
			UserEntity user = firstUser();
			return	(user==null)?"":user.getAccount();
		}
	}
	
	
	public void setNick(String nick) {
		synchronized (lock1) {
			// Passes the preference key constant as the field identifier to the database update.
			db.UpdateUserInfo(NickName, nick);
		}
	}
	
	public String getNick() {
		synchronized (lock1) {
			UserEntity user = firstUser();
			return	(user==null)?"":user.getNickName();
		}
	}
	

	public String getSid() {
		
		synchronized (lock1) {
			UserEntity user = firstUser();
			return	(user==null)?"":user.getSid();
		}
	}
	
	public String getPic() {
		synchronized (lock1) {
			UserEntity user = firstUser();
			return	(user==null)?"":user.getUserPicUrl();
		}
	}
	
	public void setPic(String pic) {
		
		
		synchronized (lock1) {
			db.UpdateUserInfo(UserPicUrl, pic);
		}
	}
	

	/**
	 * Returns "" when no balance was ever set or after logout.
	 */
	public String getBalance() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getString(Balance, "");
	}

	public String getUUID() {
		// Read from the system's ANDROID_ID each time and never stored here.
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	

	
	public void setCarId(int carid) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(CarID, carid);
		editor.commit();
	}

	public int getCarId() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		// Returns 0 when no car id was saved.
		return settings.getInt(CarID, 0);
	}

	public void setClientID(String clientId) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ClientID, clientId);
		editor.commit();
	}

	public String getClientID() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getString(ClientID, "");
	}
	

	public void setPrice(int pri) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Price, pri);
		editor.commit();
	}
	
	public int getPrice() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getInt(Price, 0);
	}

	public void setLocation(double la, double lo, String place) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		// Coordinates are stored as strings, e.g. 26.07 becomes "26.07"; getLatitude and
		// getLontitude parse them back.
		editor.putString(Latitude, la + "");
		editor.putString(Lontitude, lo + "");
		editor.putString(Place, place);
		editor.commit();
	}
	public double getLatitude() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		String t = settings.getString(Latitude, "");
		// A missing or empty value yields 0 rather than a parse error.
		return (t == null || t.length() <= 0) ? 0 : Double.valueOf(t);
	}
	public double getLontitude() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		String t = settings.getString(Lontitude, "");
		return (t == null || t.length() <= 0) ? 0 : Double.valueOf(t);
	}
	public String getPlace() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getString(Place, "");
	}
	public int getSex() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getInt(Sex, 0);
	}
	public void setSex(int sex) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Sex, sex);
		editor.commit();
	}
	public void setManualLoc(boolean res) {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ManualLoc, res);
		editor.commit();
	}

	public boolean isManualLoc() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		return settings.getBoolean(ManualLoc, false);
	}
	

	public void setCity(String c) {
		if (c == null || c.length() <= 0)
			return;
		// keep only the part before the resource-defined separator
		String s = c.split(StringUtils.getString(R.string.a3))[0];
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(City, s);
		editor.commit();
	}

	public String getCity() {
		SharedPreferences settings = mContext.getSharedPreferences(SHAREDPREFERENCES_NAME, type);
		// Falls back to the R.string.fz resource when no city was saved.
		return settings.getString(City, StringUtils.getString(R.string.fz));
	}

	
	public void updateUser() {
		
		// Fetches the user's info on a new thread; any exception is only printed and nothing is
		// returned to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NetBiz.getmyinfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	
	public void bindClient() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// initGetui runs only when bindClient returns without throwing; the client id
					// sent is "" if none was saved.
					NetBiz.bindClient(LoginManager.this.getClientID());
					BaseApplication.instance.initGetui();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
