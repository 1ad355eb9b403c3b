/*
 * The tests pin the local clock by swapping the default time zone, then drive TimeActivity's
 * wheels and ProceActivity's date-time dialog. The chosen time is read from WashActivity, which is
 * built first so it is there to receive it. clockAt picks a zone offset that makes the current
 * local time the wanted hour and minute, and the @After method restores the zone saved in the
 * field so later tests see the real one. wheels() is the shared path through the wheel screen.
 */
package com.brimetix.xc.booking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.ProceActivity;
import com.brimetix.xc.ui.activity.TimeActivity;
import com.brimetix.xc.ui.activity.WashActivity;
import com.kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time: TimeActivity's wheels and ProceActivity's date-time dialog. */
@RunWith(RobolectricTestRunner.class)
public class TimeTest {

	/**
	 * The field is set when JUnit creates the instance for each test, which is before any clockAt
	 * call.
	 */
	final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void aPastTimeIsRefused() {
		clockAt(12, 0);
		WashActivity wash = Robolectric.buildActivity(WashActivity.class).setup().get();
		// At noon, items 0, 0 and 0 give a past time, so the screen answers a1, stays open and
		// writes nothing to WashActivity.
		TimeActivity time = wheels(0, 0, 0);
		assertEquals(time.getString(R.string.a1), ShadowToast.getTextOfLatestToast());
		assertFalse(time.isFinishing());
		assertEquals("", ((TextView) wash.findViewById(R.id.id_txt_time)).getText().toString());
	}

	@Test
	public void lateInTheEveningTheWheelsStartOnTomorrow() {
		clockAt(23, 45);
		WashActivity wash = Robolectric.buildActivity(WashActivity.class).setup().get();
		// the day wheel already shows tomorrow: choosing it again books tomorrow, 00:10
		TimeActivity time = wheels(1, -1, -1);
		assertTrue(time.isFinishing());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		// Hour 0 is shown unpadded, as 0:10.
		assertEquals((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日  0:10",
				((TextView) wash.findViewById(R.id.id_txt_time)).getText().toString());
	}

	@Test
	public void theDateTimeDialogSetsTheTime() {
		WashActivity wash = Robolectric.buildActivity(WashActivity.class).setup().get();
		ProceActivity proce = Robolectric.buildActivity(ProceActivity.class).setup().get();
		proce.findViewById(R.id.btn_now).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2030, 4, 6);
		// The date above is year 2030, month index 4 and day 6, which is May 6 because DatePicker
		// months count from 0.
		TimePicker tp = dialog.findViewById(R.id.timepicker);
		tp.setHour(9);
		tp.setMinute(5);
		// The dialog title follows the pickers with the month, day and hour padded.
		assertEquals("2030年05月06日 09:05", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(proce.getMainLooper()).idle();
		assertTrue(proce.isFinishing());
		// WashActivity shows the same time unpadded.
		assertEquals("5月6日  9:05", ((TextView) wash.findViewById(R.id.id_txt_time)).getText().toString());
	}

	/** Opens TimeActivity, turns the day, hour and minute wheels (-1: left as they start) and confirms. */
	static TimeActivity wheels(int day, int hour, int minute) {
		TimeActivity time = Robolectric.buildActivity(TimeActivity.class).setup().get();
		time.findViewById(R.id.btn_then).performClick();
		int[] ids = { R.id.id_province, R.id.id_city, R.id.id_district };
		int[] items = { day, hour, minute };
		for (int i = 0; i < 3; i++) {
			// A negative item leaves that wheel on its starting item.
			if (items[i] >= 0)
				((WheelView) time.findViewById(ids[i])).setCurrentItem(items[i]);
		}
		time.findViewById(R.id.id_next).performClick();
		return time;
	}

	/** Sets the default time zone so that the local time now is hour:minute. */
	static void clockAt(int hour, int minute) {
		long day = 86400000L;
		// The offset is the target local milliseconds of the day minus the current UTC
		// milliseconds of the day, mod one day; for example, a 12:00 target (43200000) with UTC at
		// 20:00 (72000000) gives 57600000, which is 16 h.
		long offset = Math.floorMod((hour * 60 + minute) * 60000L - Calendar.getInstance().getTimeInMillis() % day, day);
		// An offset over 12 h is moved back one day, so 16 h becomes −8 h and every offset stays
		// within ±12 h.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
	}
}
