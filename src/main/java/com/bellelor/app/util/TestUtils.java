/*
 * Starts a new background thread whose run body does nothing.
 */
package com.bellelor.app.util;

public class TestUtils {

	public static void testApi() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();

	}

}
