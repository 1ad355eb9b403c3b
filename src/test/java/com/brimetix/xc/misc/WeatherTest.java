/*
 * Signs in through WeatherActivity. A code is requested for the phone with NetBiz.sendMsg and read
 * back from the store. Phone and code are typed into the name and password fields, and the test
 * waits for the screen to finish before checking LoginManager and the toast.
 */
package com.brimetix.xc.misc;

import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weather screen is a login screen; name and password sign the user in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void signsIn() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		String phone = "13900000925";
		Jobs.store(); // the server stand-in answers the app
		NetBiz.sendMsg(phone);
		((EditText) a.findViewById(R.id.edit_name)).setText(phone);
		((EditText) a.findViewById(R.id.edit_pwd)).setText(Jobs.store().lastCode(phone));
		a.findViewById(R.id.btn_login).performClick();
		// Login completes asynchronously. Finishing is the signal, after which the login state and
		// the latest toast are checked.
		Jobs.await(a::isFinishing);
		assertTrue(LoginManager.getInstance().isLogin());
		assertEquals(a.getString(R.string.login_in), ShadowToast.getTextOfLatestToast());
	}
}
