/*
 * Formats prices and numbers with a currency prefix and reads string resources through a static
 * Context. setContext must run first: until then RMB is empty and the resource lookups use a null
 * context.
 */
package com.bellelor.app.util;

import android.content.Context;

import com.brimetix.xc.R;

import java.text.DecimalFormat;

public class StringUtils {

	private static Context mContext;

	/**
	 * "###.00" drops the leading zero, so 0.5 would print as ".50"; getF2PString switches to df0
	 * for values below 1 to get "0.50", while 159 prints as "159.00".
	 */
	private static DecimalFormat df = new DecimalFormat("###.00");
	private static DecimalFormat df0 = new DecimalFormat("0.00");
	private static String RMB = "";

	public static void setContext(Context c) {
		mContext = c;
		RMB = mContext.getResources().getString(R.string.rmb);
	}

	public static String getF2PString(float f) {
		if (f < 1) {
			return RMB + df0.format(f);
		}
		return RMB + df.format(f);
	}
	
	
	public static String getIntRMBString(int f) {
		return RMB+f;
	}
	
	public static String getIntString(int f) {
		return f+"";
	}
	
	public static String getString(int resID) {
		return mContext.getResources().getString(resID);
	}

	public static String s(int resID) {
		return mContext.getResources().getString(resID);
	}
	
	/**
	 * Returns false both for null and for "".
	 */
	public static boolean hasLength(String string) {
		if (string != null && string.length() > 0)
			return true;
		return false;
	}

}
