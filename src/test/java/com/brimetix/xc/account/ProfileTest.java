/*
 * Tests of the account screens under Robolectric against the test server: the me tab and its
 * refresh, logout, the portrait upload, editing the profile, and feedback. Each test except
 * feedback signs in through signIn, which returns only once the push client id is set, so later
 * checks of push state do not race the login's binding. Screens are driven with click, type and
 * toast from SignInTest, and what the server stored is read back through Jobs.store().
 */
package com.brimetix.xc.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.stub.PushClient;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.ModifyActivity;
import com.brimetix.xc.ui.activity.SmsActivity;
import com.brimetix.xc.ui.activity.Tab3Activity;
import com.brimetix.xc.ui.activity.Tab4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.brimetix.xc.account.SignInTest.click;
import static com.brimetix.xc.account.SignInTest.toast;
import static com.brimetix.xc.account.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, logout, the portrait, editing the profile, feedback, push and refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	static String text(Activity a, int id) {
		// Throws ClassCastException if the id belongs to a view that is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Signs in and waits until the login's push binding has started push. */
	static LoginManager signIn(String phone) throws Exception {
		LoginManager lm = LoginManager.getInstance();
		Jobs.store();
		Jobs.signIn(phone);
		// Polls for up to ten seconds through Jobs.await, running the main looper between checks.
		Jobs.await(() -> !lm.getClientID().isEmpty());
		return lm;
	}

	@Test
	public void meTabShowsUserAndRefreshedBalance() throws Exception {
		LoginManager lm = signIn("15500400011");
		assertTrue(PushClient.isStarted());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup tabs = main.findViewById(R.id.home_radio_button_group);
		// main_tab_cart hosts Tab3Activity, the screen with the user's phone and balance.
		tabs.check(R.id.main_tab_cart);
		Activity me = main.getCurrentActivity();
		assertEquals("15500400011", text(me, R.id.textView1));
		// A new user starts with a balance of 0, shown as "0.0".
		assertEquals("0.0", text(me, R.id.id_text_balance));
		click(me, R.id.id_contact);
		assertEquals(ModifyActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

		// getmyinfo refreshes the user, and its binding sends the push client id
		Jobs.store().setBalance("15500400011", 88);
		lm.updateUser();
		// Waits for both the balance and the client id the server recorded, since the refresh
		// binds push again.
		Jobs.await(() -> lm.getBalance().equals("88.0")
				&& lm.getClientID().equals(Jobs.store().user("15500400011").get("clientId")));
		// Switching away and back makes the tab show the refreshed values.
		tabs.check(R.id.main_tab_me);
		tabs.check(R.id.main_tab_cart);
		assertEquals("88.0", text(me, R.id.id_text_balance));
	}

	@Test
	public void logoutStopsPushAndDropsTheSession() throws Exception {
		LoginManager lm = signIn("15500400012");
		Tab3Activity me = Robolectric.buildActivity(Tab3Activity.class).setup().get();
		click(me, R.id.button1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		toast(me, R.string.login_out);
		assertFalse(lm.isLogin());
		assertFalse(PushClient.isStarted());
		assertEquals(me.getString(R.string.a), text(me, R.id.textView1));
		// no session is sent any more, so a call that needs one is refused
		assertEquals("请先登录", NetBiz.getmyinfo());
		// Once logged out, the same button opens sign-in instead.
		click(me, R.id.button1);
		assertEquals(SmsActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void albumPictureBecomesThePortrait() throws Exception {
		LoginManager lm = signIn("15500400013");
		Tab3Activity me = Robolectric.buildActivity(Tab3Activity.class).setup().get();
		ImageView face = me.findViewById(R.id.imageView2);
		// Kept so the wait below can tell when the image loader has replaced the drawable.
		Drawable before = face.getDrawable();
		face.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_album).performClick();
		Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40 by 30 PNG made with ImageIO is the picture picked from the album.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The content resolver now returns these bytes for the uri, so the screen reads them as if
		// from the gallery.
		shadowOf(me.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Delivers RESULT_OK with the uri to the pick request, as the album would.
		shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// uploaded, stored as the user's picture, then fetched by the image loader and shown
		Jobs.await(() -> face.getDrawable() != before);
		// The stored URL holds /pic/ and equals the UserPicUrl field the server saved.
		assertTrue(lm.getPic().contains("/pic/"));
		assertEquals(lm.getPic(), Jobs.store().user("15500400013").get("UserPicUrl"));
	}

	@Test
	public void editsNicknameAndSex() throws Exception {
		LoginManager lm = signIn("15500400014");
		ModifyActivity a = Robolectric.buildActivity(ModifyActivity.class).setup().get();
		assertEquals("15500400014", text(a, R.id.id_txt_phone));
		// An empty nickname is refused with no_nick before any request.
		type(a, R.id.id_txt_contact, "");
		click(a, R.id.button1);
		toast(a, R.string.no_nick);

		type(a, R.id.id_txt_contact, "小赵");
		// pay_radio1 sets Sex to 1, checked below on the server and in LoginManager.
		click(a, R.id.pay_radio1);
		click(a, R.id.button1);
		// The screen finishes when the save succeeds, so isFinishing marks the end of the request.
		Jobs.await(a::isFinishing);
		Map<String, Object> u = Jobs.store().user("15500400014");
		assertEquals("小赵", u.get("NickName"));
		assertEquals(1, u.get("Sex"));
		assertEquals("小赵", lm.getNick());
		assertEquals(1, lm.getSex());
	}

	@Test
	public void feedbackIsSentAndCleared() throws Exception {
		// Feedback needs no sign-in here; only the server must be running.
		Jobs.store();
		Tab4Activity a = Robolectric.buildActivity(Tab4Activity.class).setup().get();
		click(a, R.id.button1);
		toast(a, R.string.no_feedback);
		// Chinese text and an ampersand check that the text reaches the server unchanged.
		type(a, R.id.editSms, "洗得很干净 & 快");
		click(a, R.id.button1);
		// The field is emptied once the send has succeeded.
		Jobs.await(() -> text(a, R.id.editSms).isEmpty());
		toast(a, R.string.feed_back);
		assertTrue(Jobs.store().feedback().contains("洗得很干净 & 快"));
	}
}
