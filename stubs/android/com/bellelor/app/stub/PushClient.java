/*
 * Stand-in for the push service: nothing is pushed, it is only started and stopped. Each start
 * gives the device a new client id, which the app binds to the signed-in user.
 */
package com.bellelor.app.stub;

import android.content.Context;

import java.util.UUID;

public class PushClient {
	private static boolean started;
	private static String clientId;

	public static synchronized void start(Context c) {
		if (started)
			return;
		started = true;
		clientId = UUID.randomUUID().toString().replace("-", "");
	}

	public static synchronized void stop(Context c) {
		started = false;
	}

	public static synchronized boolean isStarted() {
		return started;
	}

	/**
	 * The id made by the last start, or null before the first start.
	 */
	public static synchronized String getClientId() {
		return clientId;
	}
}
