/*
 * Opens the about screen, drains its main looper, then checks the version text, that the phone
 * text carries exactly one tel: link, and that the update row has no click listener.
 */
package com.brimetix.xc.misc;

import android.widget.TextView;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The about screen shows the package's version and the phone link; no update is offered. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsVersionPhoneAndNoUpdate() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Idling runs anything posted during setup before the texts are read.
		shadowOf(a.getMainLooper()).idle();
		assertEquals("当前版本：1.0", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
		TextView tel = a.findViewById(R.id.id_txt_tel);
		assertEquals(a.getString(R.string.tel_str), tel.getText().toString());
		// getUrls returns the URLSpans, so exactly one link was made from the phone text.
		assertEquals(1, tel.getUrls().length);
		assertEquals("tel:" + a.getString(R.string.tel_str), tel.getUrls()[0].getURL());
		assertEquals("已是最新版本", ((TextView) a.findViewById(R.id.id_update)).getText().toString());
		assertFalse(a.findViewById(R.id.id_ly_update).hasOnClickListeners());
	}
}
