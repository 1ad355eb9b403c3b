/*
 * Drives the car screens under Robolectric: the my-cars list, the number form in add and in edit
 * mode, delete with a confirm dialog, and picking a car so it becomes the current one. Each test
 * signs in its own phone, so Jobs.store().cars(phone) holds only that test's cars. Cars come
 * either from the form, through Pickers.fill, or from saveCar, which goes through NetBiz as the
 * app does. Screens started by a click are rebuilt from the recorded Intent, and the launching
 * screen is paused and resumed around them so it reloads. Loads end off the main thread, so
 * results are read through Jobs.await or Pickers.rows.
 */
package com.brimetix.xc.cars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserCarEntity;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddCarsActivity;
import com.brimetix.xc.ui.activity.CarsActivity;
import com.brimetix.xc.ui.activity.NumberActivity;
import com.brimetix.xc.ui.activity.WashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.brimetix.xc.cars.Pickers.fill;
import static com.brimetix.xc.cars.Pickers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's cars, listed, added and edited through the pickers, deleted, picked. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

	/**
	 * Runs before every test. It clears the static WashActivity.instance so a booking screen left
	 * by an earlier test can't change which cars these screens show. It also touches Jobs.store()
	 * so the store exists before the first call.
	 */
	@Before
	public void noBookingScreen() {
		WashActivity.instance = null;
		Jobs.store();
	}

	/**
	 * Reads the TextView with the given id inside the row-th laid-out child. Children are counted
	 * from the top of the screen, not by adapter position, so only rows on screen can be read.
	 */
	static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Store values come back as some Number subtype, so intValue lets them be compared with int
	 * literals whatever the boxed type.
	 */
	static int num(Object o) {
		return ((Number) o).intValue();
	}

	/** A car of the user, saved through the app's own call. */
	static void saveCar(String number) throws Exception {
		// Every field except the number is fixed, so CarNO is the province prefix followed by
		// number. The call sends it with the signed-in session, so each test signs in before
		// calling this.
		UserCarEntity en = new UserCarEntity();
		en.setAreaName("京");
		en.setAreaCode(number);
		en.setCarNO("京" + number);
		en.setBrandId(3);
		en.setBrandName("春风");
		en.setCarModelId(301);
		en.setCarModel("春风C2");
		en.setCarColor("蓝色");
		NetBiz.opearmycar(en);
	}

	/**
	 * The NEGATIVE button is the one pressed, and the tests then expect the car to be gone. So in
	 * this dialog that button confirms the delete.
	 */
	static void confirmDelete(ListView list, int row) {
		list.getChildAt(row).findViewById(R.id.id_del).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith(list.getContext().getString(R.string.del_car)));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void myCarsAddsAndEditsThroughThePickers() throws Exception {
		// The phone is unique to this test, which keeps its stored cars apart from the other
		// tests' cars.
		String phone = "13800000501";
		Jobs.signIn(phone);
		// setup() runs create, start and resume, so the list screen is live before the add button
		// is tapped.
		ActivityController<CarsActivity> ctl = Robolectric.buildActivity(CarsActivity.class).setup();
		CarsActivity cars = ctl.get();
		cars.findViewById(R.id.id_add_car).performClick();
		// The list is paused as it would be under the add screen. The resume further down is what
		// makes it reload.
		ctl.pause();
		// Robolectric only records the start, so the form is built here from that Intent.
		NumberActivity add = Robolectric.buildActivity(NumberActivity.class, shadowOf(cars).getNextStartedActivity())
				.setup().get();
		// Picks province 2, brand 0, then model 1 and colour 1. The asserts below pin which
		// entries those positions name, including brand id 1 and model id 102.
		fill(add, 2, "A12345", 0, 1, 1);
		add.findViewById(R.id.button1).performClick();
		// Saving is asynchronous, so the test waits for the add screen's success toast before
		// checking finishing or the store.
		Jobs.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
		Map<String, Object> saved = Jobs.store().cars(phone).get(0);
		assertEquals("沪A12345", saved.get("CarNO"));
		assertEquals("沪", saved.get("AreaName"));
		assertEquals("安驰", saved.get("BrandName"));
		assertEquals(1, num(saved.get("BrandId")));
		assertEquals("安驰S3", saved.get("CarModel"));
		assertEquals(102, num(saved.get("CarModelId")));
		assertEquals("白色", saved.get("CarColor"));

		// Resuming reloads the list, and rows waits until it shows exactly one row.
		ctl.resume();
		ListView list = rows(cars, 1);
		assertEquals("沪A12345", text(list, 0, R.id.id_title));
		// color_text joins the model and the colour with one space.
		assertEquals("安驰S3 白色", text(list, 0, R.id.color_text));

		// edit: mark the car, then the add button opens it filled in
		list.getChildAt(0).findViewById(R.id.id_edit).performClick();
		// With a car marked through id_edit, the same add button opens the form filled with that
		// car rather than empty.
		cars.findViewById(R.id.id_add_car).performClick();
		ctl.pause();
		NumberActivity edit = Robolectric.buildActivity(NumberActivity.class, shadowOf(cars).getNextStartedActivity())
				.setup().get();
		assertEquals("沪", ((TextView) edit.findViewById(R.id.id_prov)).getText().toString());
		assertEquals("A12345", ((TextView) edit.findViewById(R.id.id_txt_number)).getText().toString());
		assertEquals("白色", ((TextView) edit.findViewById(R.id.id_txt_color)).getText().toString());
		// Opens the colour sheet and picks its first entry; the store below records that entry as
		// black.
		edit.findViewById(R.id.id_color).performClick();
		Pickers.sheetList(R.id.section_list_view).getChildAt(0).performClick();
		edit.findViewById(R.id.button1).performClick();
		Jobs.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(edit.isFinishing());
		List<Map<String, Object>> mine = Jobs.store().cars(phone);
		// One car with the same CarId means the edit updated the car and did not insert a second
		// one.
		assertEquals(1, mine.size());
		assertEquals(saved.get("CarId"), mine.get(0).get("CarId"));
		assertEquals("黑色", mine.get(0).get("CarColor"));
		assertEquals("沪A12345", mine.get(0).get("CarNO"));
		ctl.resume();
		// The row is awaited because the reload started by this resume ends asynchronously.
		Jobs.await(() -> text(list, 0, R.id.color_text).endsWith("黑色"));
	}

	@Test
	public void myCarsDeletesAfterConfirmingAndPicks() throws Exception {
		String phone = "13800000502";
		Jobs.signIn(phone);
		// One car is saved before the booking screen loads its list.
		saveCar("C11111");
		// a closed booking screen no longer lends its list of cars
		ActivityController<WashActivity> wash = Robolectric.buildActivity(WashActivity.class).setup();
		// Waits until the booking screen has loaded its cars, so it really holds a one-car list.
		Jobs.await(() -> wash.get().getCars() != null);
		wash.pause().stop().destroy();
		// This car is saved only after that list was taken. A two-row list below therefore shows
		// the car screen did not reuse the destroyed screen's list.
		saveCar("C22222");
		CarsActivity cars = Robolectric.buildActivity(CarsActivity.class).setup().get();
		// rows waits for both cars before the first row is deleted.
		confirmDelete(rows(cars, 2), 0);
		ListView list = rows(cars, 1);
		assertEquals(1, Jobs.store().cars(phone).size());
		Object left = Jobs.store().cars(phone).get(0).get("CarId");
		// The test doesn't fix which car survives, so the expected title is read back from the
		// store.
		assertEquals(Jobs.store().cars(phone).get(0).get("CarNO"), text(list, 0, R.id.id_title));

		// Tapping the row itself, not its icons, makes that car current in LoginManager and
		// finishes the screen.
		list.getChildAt(0).performClick();
		assertEquals(num(left), LoginManager.getInstance().getCarId());
		assertTrue(cars.isFinishing());
	}

	/** A reload that ends while the list lays out: its rows change only with the adapter's notice. */
	@Test
	public void reloadedCarsReachTheListWithItsNotice() throws Exception {
		String phone = "13800000504";
		Jobs.signIn(phone);
		for (String n : new String[] { "E11111", "E22222", "E33333" })
			saveCar(n);
		// The same scenario runs on both screens, since both show their cars in listView1 and
		// reload on resume.
		for (Class<? extends Activity> k : List.of(CarsActivity.class, AddCarsActivity.class)) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(k).setup();
			// Waits for all three saved cars.
			ListView list = rows(c.get(), Jobs.store().cars(phone).size());
			c.pause();
			// The car is deleted while the screen is paused, so the reload on resume returns one
			// car fewer.
			NetBiz.delMyCar(num(Jobs.store().cars(phone).get(0).get("CarId")));
			c.resume();
			Thread.sleep(1000); // the reload is done, its notice still queued
			// a layout pass first, as when the keyboard closes and the list grows
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
			// Both the adapter count and the laid-out child count must equal the store's new size.
			// That holds only once the list has taken the reload through the adapter's notice, not
			// merely through the layout pass above.
			rows(c.get(), Jobs.store().cars(phone).size());
			// Each screen is fully destroyed, so no car screen is alive for the next round or for
			// the final check.
			c.pause().stop().destroy();
		}
		// with my cars closed, the add screen opens for a new car
		NumberActivity add = Robolectric.buildActivity(NumberActivity.class).setup().get();
		// An empty number field shows the form opened for a new car, not filled from one marked
		// earlier.
		assertEquals("", ((TextView) add.findViewById(R.id.id_txt_number)).getText().toString());
	}

	@Test
	public void bookingCarScreenAddsDeletesAndPicks() throws Exception {
		String phone = "13800000503";
		Jobs.signIn(phone);
		saveCar("D11111");
		AddCarsActivity a = Robolectric.buildActivity(AddCarsActivity.class).setup().get();
		// The saved car must be listed before the form on the same screen is filled.
		rows(a, 1);
		// Province 0, brand 1, model 1 and colour 2. The title and colour asserts below show what
		// those positions name.
		fill(a, 0, "B6789", 1, 1, 2);
		a.findViewById(R.id.button1).performClick();
		// the newest car comes first and the form is cleared for the next one
		ListView list = rows(a, 2);
		assertEquals("京B6789", text(list, 0, R.id.id_title));
		assertEquals("北辰X7 红色", text(list, 0, R.id.color_text));
		assertEquals("", ((TextView) a.findViewById(R.id.id_txt_brand)).getText().toString());

		// Deletes the older car, now at row 1 because the newest car is listed first.
		confirmDelete(list, 1);
		list = rows(a, 1);
		assertEquals("京B6789", Jobs.store().cars(phone).get(0).get("CarNO"));
		// Picking here works as on CarsActivity: the current car is set and the screen finishes.
		list.getChildAt(0).performClick();
		assertEquals(num(Jobs.store().cars(phone).get(0).get("CarId")), LoginManager.getInstance().getCarId());
		assertTrue(a.isFinishing());
	}
}
