/*
 * Stand-in for the update SDK's UmengUpdateAgent, an online update service. There is no newer
 * version to offer: a check answers "no update" to the listener on the main looper.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** Status reported when there is no newer version. */
	public static final int NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onUpdateReturned(NO_UPDATE, null);
			}
		});
	}

	/**
	 * Checks as update does; with no newer version there is nothing to install.
	 */
	public static void forceUpdate(Context context) {
		update(context);
	}
}
