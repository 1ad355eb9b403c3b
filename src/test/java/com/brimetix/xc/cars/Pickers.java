/*
 * Helpers that drive the car form and list as a user would. Each picker sheet is a PopupWindow,
 * found as the application's latest popup; its list is awaited until laid out, then its row is
 * clicked. fill needs a fixed order: the model sheet only appears after a brand is tapped, and
 * each sheet must be read right after the tap that shows it.
 */
package com.brimetix.xc.cars;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Drives the car screens as a user does: the picker sheets, the rows of the car list. */
final class Pickers {

	private Pickers() {
	}

	/** The list of the sheet last shown, once its rows are laid out. */
	static AdapterView<?> sheetList(int id) throws InterruptedException {
		// Only the newest popup is reachable, so an older sheet can no longer be found once a new
		// one shows.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> list = w.getContentView().findViewById(id);
		// Rows exist only after layout. Without this wait, getChildAt could return null.
		Jobs.await(() -> list.getChildCount() > 0);
		return list;
	}

	/** Taps the row at the position (on screen). */
	static void tap(AdapterView<?> list, int position) {
		// Children are indexed from the first visible row, so the offset maps an adapter position
		// to its child; position 5 with row 3 first visible is child 2. performItemClick then runs
		// the sheet's item listener.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/** Fills the car form: province, number, brand then model, colour (positions in the sheets). */
	static void fill(Activity a, int province, String number, int brand, int model, int colour)
			throws InterruptedException {
		a.findViewById(R.id.id_prov).performClick();
		tap(sheetList(R.id.gridView1), province);
		((EditText) a.findViewById(R.id.id_txt_number)).setText(number);
		a.findViewById(R.id.id_brand).performClick();
		tap(sheetList(R.id.section_list_view), brand);
		// This is the same id as the brand sheet, but it is the newer popup shown after the brand
		// tap, so it lists models.
		tap(sheetList(R.id.section_list_view), model);
		a.findViewById(R.id.id_color).performClick();
		// No visible-position offset is applied here, so colour must be one of the rows laid out
		// from the top.
		sheetList(R.id.section_list_view).getChildAt(colour).performClick();
	}

	/** The car list of the screen once it shows n rows. */
	static ListView rows(Activity a, int n) throws InterruptedException {
		ListView list = a.findViewById(R.id.listView1);
		// n must fit on screen, because the laid-out child count has to reach n as well as the
		// adapter count.
		Jobs.await(() -> list.getAdapter().getCount() == n && list.getChildCount() == n);
		return list;
	}
}
