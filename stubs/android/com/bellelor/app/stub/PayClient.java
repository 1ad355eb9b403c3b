/*
 * Stand-in for the payment service. No payment can be made here: every payment answers unpaid,
 * unless a test has called setPaid(true). The answer is posted on the activity's UI thread.
 */
package com.bellelor.app.stub;

import android.app.Activity;
import android.os.Handler;

public class PayClient {

	public interface Callback {
		void onResult(boolean paid);
	}

	private static volatile boolean paid = false;

	/**
	 * For tests only: the answer of the following payments.
	 */
	public static void setPaid(boolean paid) {
		PayClient.paid = paid;
	}

	public static void pay(Activity activity, String orderSN, String money, final Callback callback) {
		final boolean result = paid;
		new Handler(activity.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
