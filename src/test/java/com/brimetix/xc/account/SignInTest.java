/*
 * Robolectric tests drive the sign-in screens by typing into views, clicking them and polling with
 * Jobs.await until a toast, a button state or a finishing activity shows that the work has
 * completed. sendCode is the shared step for every SMS flow: it sends a code, waits for the
 * countdown and the success toast, then reads back the code issued for that phone from
 * Jobs.store(). The tests cover SMS login and its input checks, password login including the Enter
 * key, and what MainActivity shows when the login screen closes. They also cover the send button's
 * countdown and the forgot-password path that hands the phone to registration. Results are read
 * from the LoginManager singleton after the screens finish.
 */
package com.brimetix.xc.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.ForgetActivity;
import com.brimetix.xc.ui.activity.LoginActivity;
import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.RegActivity;
import com.brimetix.xc.ui.activity.SmsActivity;
import com.brimetix.xc.ui.activity.Tab1Activity;
import com.brimetix.xc.ui.activity.Tab3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login, password login, forgot password then register; and their checks. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The view is cast to TextView, so any EditText id works; an id that is not in the layout
	 * makes findViewById return null, and the cast then fails with a NullPointerException.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick runs the click listener at once on the test thread, so anything the
		// listener starts in the background must still be awaited.
		a.findViewById(id).performClick();
	}

	/** Waits for the toast of the string. */
	static void toast(Activity a, int id) throws Exception {
		// The string resource is resolved through the activity, so the comparison uses the exact
		// text the app shows.
		toast(a.getString(id));
	}

	static void toast(String text) throws Exception {
		// Only the latest toast counts, and it is null until a toast appears, so equals stays
		// false and the wait goes on; an earlier matching toast that a newer one has replaced will
		// not match.
		Jobs.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Sends a code to the phone from the screen and waits for the countdown to start. */
	static String sendCode(Activity a, String phone) throws Exception {
		Jobs.store();
		type(a, R.id.edit_name, phone);
		Button send = a.findViewById(R.id.btn_sendmsg);
		click(a, R.id.btn_sendmsg);
		// Both conditions are needed: the button is disabled and its label ends with the resend
		// text, such as a count followed by that string, which marks the countdown's first tick.
		Jobs.await(() -> !send.isEnabled() && send.getText().toString().endsWith(a.getString(R.string.resend_sms)));
		toast(a, R.string.send_sms_ok);
		// The issued code is returned as a string, so the caller can type it straight into the SMS
		// field.
		return Jobs.store().lastCode(phone);
	}

	@Test
	public void smsCodeSignsIn() throws Exception {
		SmsActivity a = Robolectric.buildActivity(SmsActivity.class).setup().get();
		type(a, R.id.edit_sms, sendCode(a, "15500400001"));
		click(a, R.id.btn_next);
		// The screen finishing is the sign that login has ended, so the toast and the stored
		// account are checked only after it.
		Jobs.await(a::isFinishing);
		toast("登录成功");
		assertEquals("15500400001", LoginManager.getInstance().getAccount());
	}

	@Test
	public void smsChecksPhoneAndCode() throws Exception {
		SmsActivity a = Robolectric.buildActivity(SmsActivity.class).setup().get();
		// With the phone field still empty, the send button is refused with the no-phone toast.
		click(a, R.id.btn_sendmsg);
		toast(a, R.string.no_phone);
		// One number starts with 2 instead of 1 and the other has only ten digits; both get the
		// same phone_err toast.
		for (String bad : new String[] { "25500400002", "1550040000" }) {
			type(a, R.id.edit_name, bad);
			click(a, R.id.btn_next);
			toast(a, R.string.phone_err);
			// Clearing the recorded toasts keeps the second loop pass from passing on the first
			// pass's toast.
			ShadowToast.reset();
		}
		String code = sendCode(a, "15500400002");
		// The code has not been typed yet, so next reports the missing code.
		click(a, R.id.btn_next);
		toast(a, R.string.no_sms);
		// Dropping the first digit leaves a code one digit short, which is refused with sms_err.
		type(a, R.id.edit_sms, code.substring(1));
		click(a, R.id.btn_next);
		toast(a, R.string.sms_err);
		// a wrong code: the server's "0" is shown and the screen stays
		type(a, R.id.edit_sms, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		click(a, R.id.btn_next);
		toast("0");
		// The next button is enabled again once the failed request returns, so the assertions wait
		// for it instead of running while the request is still in flight.
		Jobs.await(() -> a.findViewById(R.id.btn_next).isEnabled());
		assertFalse(a.isFinishing());
		assertFalse(LoginManager.getInstance().isLogin());
	}

	@Test
	public void passwordSignsInAndSocialButtonsDoNot() throws Exception {
		Jobs.store();
		// The account is registered straight through NetBiz, and the screen then signs in by nick
		// rather than by phone; the password contains + and &.
		NetBiz.regist("15500400003", "小李", "pw+12&3");
		// MainActivity is built before the login screen, so its current tab can be checked after
		// sign-in.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.btn_login_qq);
		click(a, R.id.btn_login_wb);
		click(a, R.id.btn_login_wx);
		toast(a, R.string.wx_error);
		// None of the three social buttons may start an activity; only the toast from the last tap
		// is checked.
		assertNull(shadowOf(a).getNextStartedActivity());

		type(a, R.id.edit_name, "小李");
		// A prefix of the registered password is refused, and LoginManager stays signed out.
		type(a, R.id.edit_pwd, "pw+12");
		click(a, R.id.btn_login);
		toast(a, R.string.login_err);
		assertFalse(LoginManager.getInstance().isLogin());
		// Enter in the password field signs in too
		type(a, R.id.edit_pwd, "pw+12&3");
		// Only an ACTION_DOWN Enter event is dispatched, and that is enough to start the sign-in.
		a.findViewById(R.id.edit_pwd).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Jobs.await(a::isFinishing);
		toast(a, R.string.login_in);
		assertEquals("15500400003", LoginManager.getInstance().getAccount());
		// After a password login, MainActivity's current tab is Tab3Activity.
		assertTrue(main.getCurrentActivity() instanceof Tab3Activity);
	}

	@Test
	public void leavingUnsignedResetsMainOnlyWithFlag0() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both exits start from the tab goUser selects: flag 1 leaves MainActivity on
		// Tab3Activity, and an intent without the extra switches it to Tab1Activity.
		main.goUser();
		Intent fromCart = new Intent().putExtra("flag", 1);
		// Running the lifecycle through to destroy without signing in raises the no-login toast.
		Robolectric.buildActivity(LoginActivity.class, fromCart).setup().pause().stop().destroy();
		toast(main, R.string.no_login);
		assertTrue(main.getCurrentActivity() instanceof Tab3Activity);
		Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
		assertTrue(main.getCurrentActivity() instanceof Tab1Activity);
	}

	static int left(Button send) {
		// Every non-digit is stripped, so a label of 58 followed by the resend text gives 58; a
		// label with no digits throws NumberFormatException.
		return Integer.parseInt(send.getText().toString().replaceAll("\\D", ""));
	}

	@Test
	public void aSecondSendRestartsTheCountdownAlone() throws Exception {
		Jobs.store();
		ActivityController<ForgetActivity> c = Robolectric.buildActivity(ForgetActivity.class).setup();
		ForgetActivity a = c.get();
		type(a, R.id.edit_name, "15500400005");
		click(a, R.id.btn_sendmsg);
		// Two sends in a row; the wait below expects one toast per send.
		click(a, R.id.btn_sendmsg);
		Button send = a.findViewById(R.id.btn_sendmsg);
		Jobs.await(() -> ShadowToast.shownToastCount() == 2
				&& send.getText().toString().endsWith(a.getString(R.string.resend_sms)));
		// The time and the count are sampled together, so the later drop can be measured against
		// real seconds.
		long t0 = System.currentTimeMillis();
		int n0 = left(send);
		Thread.sleep(3000);
		// The sleep lets real time pass, and idle then runs the ticks that are due on the main
		// looper.
		shadowOf(a.getMainLooper()).idle();
		// one countdown: at most a tick a second
		assertTrue(n0 - left(send) <= (System.currentTimeMillis() - t0) / 1000 + 1);
		c.pause().stop().destroy();
	}

	@Test
	public void forgotPasswordRegistersAndSignsIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forget link records a started intent, which is passed to the controller below so
		// ForgetActivity gets the same extras.
		click(login, R.id.id_text_forget);
		ActivityController<ForgetActivity> fc = Robolectric.buildActivity(ForgetActivity.class,
				shadowOf(login).getNextStartedActivity());
		ForgetActivity forget = fc.setup().get();
		type(forget, R.id.edit_sms, sendCode(forget, "15500400004"));
		click(forget, R.id.btn_next);
		// peek waits without consuming the intent; getNextStartedActivity then takes it so its
		// extras can be read.
		Jobs.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals("15500400004", next.getStringExtra("phone"));

		RegActivity reg = Robolectric.buildActivity(RegActivity.class, next).setup().get();
		type(reg, R.id.edit_name, "小张");
		type(reg, R.id.edit_pwd, "secret");
		// On RegActivity, btn_login submits the typed nick and password.
		click(reg, R.id.btn_login);
		Jobs.await(reg::isFinishing);
		toast(reg, R.string.login_in2);
		// Finishing registration also closes the login and forget screens, and the new nick is the
		// one LoginManager holds.
		assertTrue(login.isFinishing() && forget.isFinishing());
		assertEquals("小张", LoginManager.getInstance().getNick());
		assertTrue(main.getCurrentActivity() instanceof Tab3Activity);
	}
}
