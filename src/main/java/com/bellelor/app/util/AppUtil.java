/*
 * Stores the time of a list's last refresh in the xc_refreash preferences, one entry per list type
 * under the key time_ plus the type, e.g. time_0.
 */
package com.bellelor.app.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtil {

	static final String PREFS = "xc_refreash";

	/**
	 * Remembers when the list of the given type was last refreshed, e.g. "2015-03-07 14:05".
	 */
	public static void setRefreashTime(Context context, int newsType) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("time_" + newsType, time).commit();
	}
}
