/*
 * The tests check the two car forms, NumberActivity and AddCarsActivity, and the sheets they open.
 * Before each test, WashActivity.instance is cleared, Jobs.store() is called and a CarsActivity is
 * built, so every form runs with a CarsActivity present and no WashActivity instance.
 * Pickers.sheetList returns the list inside the sheet a tap opened, and the sheet's other views
 * are reached through that list's root view. The brand test reads each item's sort letter and
 * moves through the list with synthetic touches on the side bar.
 */
package com.brimetix.xc.cars;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddCarsActivity;
import com.brimetix.xc.ui.activity.CarsActivity;
import com.brimetix.xc.ui.activity.NumberActivity;
import com.brimetix.xc.ui.activity.WashActivity;
import com.demo.sectionlistview.SectionListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the car jobs rest on: the form's checks, and the brand sheet's letters, pages and side bar. */
@RunWith(RobolectricTestRunner.class)
public class CarRulesTest {

	@Before
	public void fromMyCars() {
		// The field is cleared so a WashActivity left over from an earlier test does not take
		// part.
		WashActivity.instance = null;
		Jobs.store();
		Robolectric.buildActivity(CarsActivity.class).setup();
	}

	@Test
	public void eachMissingFieldShowsItsMessageInTurn() {
		Activity[] screens = { Robolectric.buildActivity(NumberActivity.class).setup().get(),
				Robolectric.buildActivity(AddCarsActivity.class).setup().get() };
		for (Activity a : screens) {
			// The same save button is tapped three times, and each fill clears one check, so the
			// toasts come in the order no_1, no_2, no_3.
			View save = a.findViewById(R.id.button1);
			save.performClick();
			assertEquals(a.getString(R.string.no_1), ShadowToast.getTextOfLatestToast());
			((TextView) a.findViewById(R.id.id_txt_number)).setText("A12345");
			save.performClick();
			assertEquals(a.getString(R.string.no_2), ShadowToast.getTextOfLatestToast());
			((TextView) a.findViewById(R.id.id_txt_brand)).setText("安驰S1");
			save.performClick();
			assertEquals(a.getString(R.string.no_3), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void moreProvincesOpenFromTheProvinceSheetAndClose() throws Exception {
		Activity[] screens = { Robolectric.buildActivity(NumberActivity.class).setup().get(),
				Robolectric.buildActivity(AddCarsActivity.class).setup().get() };
		for (Activity a : screens) {
			a.findViewById(R.id.id_prov).performClick();
			// The root view of the province sheet's list is where the other button is found.
			Pickers.sheetList(R.id.gridView1).getRootView().findViewById(R.id.other).performClick();
			Dialog more = ShadowDialog.getLatestDialog();
			assertTrue(more.isShowing());
			more.findViewById(R.id.id_pop_cancel).performClick();
			// The close is awaited rather than asserted at once.
			Jobs.await(() -> !more.isShowing());
		}
	}

	static String letters(ListView list) {
		StringBuilder s = new StringBuilder();
		// Each item adds its one sort letter in list order, giving strings such as ABBCDFHJ.
		for (int i = 0; i < list.getCount(); i++)
			s.append(((SectionListItem) list.getItemAtPosition(i)).getSortLetters());
		return s.toString();
	}

	/** Touches the side bar on the letter (A..Z, then #) and lifts the finger. */
	static void touch(View bar, String letter) {
		// The bar is split into 27 equal bands, A to Z then #, and the touch lands in the middle
		// of one band: J is index 9, so y = height × 9.5 / 27; a letter not in the string gives
		// index −1 and a negative y.
		float y = bar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
		long t = SystemClock.uptimeMillis();
		// Down and up share one time and one point, like a tap at x 4.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 4, y, 0));
	}

	static boolean shown(ListView list, int position) {
		// Both ends count as shown.
		return list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition();
	}

	@Test
	public void brandsGroupByPinyinInitialLoadMoreAndSideBarJumps() throws Exception {
		NumberActivity a = Robolectric.buildActivity(NumberActivity.class).setup().get();
		a.findViewById(R.id.id_brand).performClick();
		ListView list = (ListView) Pickers.sheetList(R.id.section_list_view);
		View sheet = list.getRootView(), bar = sheet.findViewById(R.id.sidrbar);
		// page 1: the letters come from the names' pinyin; a section's header shows on its first row only
		assertEquals("ABBCDFHJ", letters(list));
		// Row 1 opens section B, so its header shows B, while row 2, the second B, hides its
		// header.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.header_parent).getVisibility());
		assertEquals("B", ((TextView) list.getChildAt(1).findViewById(R.id.header_text)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.header_parent).getVisibility());
		// Position 7, the J row, starts out of view.
		assertTrue(!shown(list, 7));

		// the side bar brings a letter's section into view; reaching the end loads the next page,
		// where a name that starts with no letter goes under #
		touch(bar, "J");
		// Jumping to J brings it into view and, by reaching the end, loads the next page, so the
		// list grows from 8 to 11 items.
		Jobs.await(() -> shown(list, 7) && list.getCount() == 11);
		assertEquals("ABBCDFHJLV#", letters(list));
		touch(bar, "A");
		Jobs.await(() -> list.getFirstVisiblePosition() == 0);
		// Back at A, the last row, position 10, is out of view again.
		assertTrue(!shown(list, 10));
		touch(bar, "#");
		Jobs.await(() -> shown(list, 10));
		// The dialog view shows the letter last touched.
		assertEquals("#", ((TextView) sheet.findViewById(R.id.dialog)).getText().toString());
	}
}
