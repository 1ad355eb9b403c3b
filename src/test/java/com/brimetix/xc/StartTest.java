/*
 * Drives MainActivity under Robolectric. The first test checks that the application object exists,
 * that the home tab comes first, that checking the radio buttons swaps the hosted tab activity,
 * and that the orders tab without a login starts SmsActivity and falls back to home. The second
 * sends a back key and confirms leaving through the dialog.
 */
package com.brimetix.xc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.SmsActivity;
import com.brimetix.xc.ui.activity.Tab1Activity;
import com.brimetix.xc.ui.activity.Tab3Activity;
import com.brimetix.xc.ui.activity.Tab4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts as its host starts it, and the bottom buttons switch the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnHomeTabAndSwitchesTabs() {
		// Robolectric creates the application object before the test runs, so instance is already
		// set.
		assertNotNull(BaseApplication.instance);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getCurrentActivity() instanceof Tab1Activity);

		RadioGroup group = main.findViewById(R.id.home_radio_button_group);
		group.check(R.id.main_tab_cart);
		assertTrue(main.getCurrentActivity() instanceof Tab3Activity);
		group.check(R.id.main_tab_me);
		assertTrue(main.getCurrentActivity() instanceof Tab4Activity);

		// Orders need a login: the SMS screen opens and the home tab comes back.
		group.check(R.id.main_tab_hot);
		// getNextStartedActivity takes the oldest started intent off Robolectric's queue.
		Intent next = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(SmsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.getCurrentActivity() instanceof Tab1Activity);
		// The home button is checked again, though main_tab_hot was asked for.
		assertEquals(R.id.main_tab_buy, group.getCheckedRadioButtonId());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.app_close), shadowOf(dialog).getTitle().toString());
		// In this dialog the negative button confirms leaving, as the isFinishing check shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the click's posted work run before the check.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
