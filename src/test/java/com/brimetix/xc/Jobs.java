/*
 * Static helpers for the tests: store starts or returns the test server, signIn logs a phone in
 * through the real NetBiz calls using the code the server recorded, and await runs the main looper
 * until a condition holds or ten seconds pass.
 */
package com.brimetix.xc;

import android.os.Looper;

import com.bellelor.app.biz.NetBiz;
import com.brimetix.xc.server.Server;
import com.brimetix.xc.server.Store;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the server stand-in, a signed-in user, waiting for background work. */
public final class Jobs {

	private Jobs() {
	}

	/** The server stand-in of this test JVM, started on the port of xc.api. */
	public static Store store() {
		return Server.get().store;
	}

	/** Signs the phone's user in through the app's own calls: an SMS code, then login. */
	public static void signIn(String phone) throws Exception {
		Store store = store();
		NetBiz.sendMsg(phone);
		// lastCode reads the code the test server made for sendMsg, so no SMS has to arrive.
		NetBiz.login(phone, store.lastCode(phone));
		assertTrue(LoginManager.getInstance().isLogin());
	}

	/** Runs the main looper until the condition holds, while the screens' threads finish. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit, checked after each pass of the loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs what the screens' threads posted to the main thread, e.g. through
			// runOnUiThread; the sleep gives those threads time to go on.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
