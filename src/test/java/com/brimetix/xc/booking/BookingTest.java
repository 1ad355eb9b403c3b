/*
 * Robolectric tests cover the home tab and WashActivity, the booking screen that gathers a place,
 * a time and a product from other screens and then submits an order. The full flow pauses
 * WashActivity's controller before each side screen and resumes it afterwards; the assertions
 * after resume show that what the side screen set now appears in the booking fields. Each started
 * activity is taken with next() and built from that intent, so it gets the same extras. An order
 * is checked both on MyOrderActivity and in the records Jobs.store() returns for the phone. A
 * second test walks the submit checks one missing field at a time and then submits while the
 * server is down.
 */
package com.brimetix.xc.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.server.Server;
import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.MapActivity;
import com.brimetix.xc.ui.activity.MapDetailActivity;
import com.brimetix.xc.ui.activity.MyOrderActivity;
import com.brimetix.xc.ui.activity.PriceActivity;
import com.brimetix.xc.ui.activity.SmsActivity;
import com.brimetix.xc.ui.activity.Tab1Activity;
import com.brimetix.xc.ui.activity.Tab2Activity;
import com.brimetix.xc.ui.activity.TimeActivity;
import com.brimetix.xc.ui.activity.WashActivity;
import com.brimetix.xc.ui.activity.WebActivity;
import com.cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, and booking a wash from it through the place, time and price screens. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Test
	public void homeTabTurnsItsBannerAndOpensItsScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Tab1Activity home = (Tab1Activity) main.getCurrentActivity();
		AutoScrollViewPager banner = home.findViewById(R.id.scroll_layout);
		// The banner has three pages and starts on page 0.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(0, banner.getCurrentItem());
		// Advancing the main looper by 3000 ms runs the scroll timer once and moves to page 1;
		// another 6000 ms moves two more pages, 1 to 2 to 0, so the banner wraps after its last
		// page.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals(1, banner.getCurrentItem());
		ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
		assertEquals(0, banner.getCurrentItem());

		home.findViewById(R.id.main_btn1).performClick();
		assertEquals(WashActivity.class.getName(), next().getComponent().getClassName());
		// Each pair holds a button id and the title string its web page must carry.
		int[][] pages = { { R.id.main_btn2, R.string.a8 }, { R.id.main_btn3, R.string.a9 } };
		for (int[] p : pages) {
			home.findViewById(p[0]).performClick();
			Intent web = next();
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(home.getString(p[1]), web.getStringExtra("title"));
			// The key extra is the address to load, and it is checked only for starting with http.
			assertTrue(web.getStringExtra("key").startsWith("http"));
		}
	}

	@Test
	public void booksAWashFromTheHomeTab() throws Exception {
		String phone = "13800000601";
		Jobs.store();
		// The user signs in and adds a car before MainActivity exists, so the wash screen opens
		// with the car and the phone already filled in.
		Jobs.signIn(phone);
		addCar();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getCurrentActivity().findViewById(R.id.main_btn1).performClick();
		ActivityController<WashActivity> c = Robolectric.buildActivity(WashActivity.class, next()).setup();
		WashActivity wash = c.get();
		// The number field reads the car number, two spaces, then the colour and model; the wait
		// also covers the public price field becoming non-null.
		Jobs.await(() -> text(wash, R.id.id_txt_number).equals("A12345  白色北辰E5") && wash.price != null);
		assertEquals(phone, text(wash, R.id.id_txt_contact));

		// place: a tap on the map, then a memo
		c.pause();
		// The controller was paused first, so the resume below brings the screen back as if
		// returning from the side screen.
		wash.findViewById(R.id.id_place).performClick();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, next()).setup().get();
		((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(26.08, 119.3));
		// The tapped point is shown with six decimals, so 26.08 becomes 26.080000, and the same
		// text is stored as the place.
		Jobs.await(() -> "26.080000,119.300000".equals(text(map, R.id.textView2)));
		assertEquals("26.080000,119.300000", LoginManager.getInstance().getPlace());
		map.findViewById(R.id.id_next).performClick();
		MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class, next()).setup().get();
		((EditText) detail.findViewById(R.id.editSms)).setText("地下车库B2&充电桩+1");
		// Confirming the memo closes both MapDetailActivity and MapActivity.
		detail.findViewById(R.id.id_next).performClick();
		assertTrue(map.isFinishing() && detail.isFinishing());
		c.resume();
		// The position field joins the place and the memo with no separator.
		assertEquals("26.080000,119.300000地下车库B2&充电桩+1", text(wash, R.id.id_txt_position));

		// time: tomorrow 10:30 from the wheels
		c.pause();
		wash.findViewById(R.id.id_time).performClick();
		TimeActivity time = Robolectric.buildActivity(TimeActivity.class, next()).setup().get();
		// btn_then comes before the wheels are set; items 1, 10 and 3 on the three wheels give
		// tomorrow at 10:30, as checked below.
		time.findViewById(R.id.btn_then).performClick();
		((WheelView) time.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) time.findViewById(R.id.id_city)).setCurrentItem(10);
		((WheelView) time.findViewById(R.id.id_district)).setCurrentItem(3);
		time.findViewById(R.id.id_next).performClick();
		assertTrue(time.isFinishing());
		c.resume();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Calendar months count from 0, hence the +1; the day is not padded, and two spaces come
		// before the time.
		assertEquals((tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DAY_OF_MONTH) + "日  10:30",
				text(wash, R.id.id_txt_time));

		// price: the second product of the list
		c.pause();
		wash.findViewById(R.id.id_price).performClick();
		PriceActivity prices = Robolectric.buildActivity(PriceActivity.class, next()).setup().get();
		// The looper is idled so the product rows are laid out before priceRow searches them.
		shadowOf(prices.getMainLooper()).idle();
		// Ticking the row's checkbox picks the product and closes PriceActivity.
		priceRow(prices, "精致洗车").findViewById(R.id.checkBox1).performClick();
		assertTrue(prices.isFinishing());
		c.resume();
		// getF2PString(45) is the expected price text for this product; the same call formats the
		// order's money below.
		assertEquals(StringUtils.getF2PString(45), text(wash, R.id.id_txt_price));

		// This turns on interior cleaning, which is recorded as IsClearInterior true.
		wash.findViewById(R.id.id_clear_inner).performClick();
		wash.findViewById(R.id.button1).performClick();
		Jobs.await(wash::isFinishing);
		// After the submit, MainActivity switches to Tab2Activity and MyOrderActivity is started
		// for the new order.
		assertTrue(main.getCurrentActivity() instanceof Tab2Activity);
		Intent shown = next();
		assertEquals(MyOrderActivity.class.getName(), shown.getComponent().getClassName());
		MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class, shown).setup().get();
		assertEquals("26.080000,119.300000地下车库B2&充电桩+1", text(order, R.id.id_txt_position));
		assertEquals(StringUtils.getF2PString(45), text(order, R.id.id_txt_money));

		List<Map<String, Object>> orders = Jobs.store().orders(phone);
		// Exactly one order exists for the phone, so the submit went through once.
		assertEquals(1, orders.size());
		Map<String, Object> o = orders.get(0);
		assertEquals("26.080000,119.300000地下车库B2&充电桩+1", o.get("Address"));
		assertEquals("地下车库B2&充电桩+1", o.get("Memo"));
		assertEquals("A12345", o.get("CarNO"));
		assertEquals("精致洗车", o.get("ProductName"));
		assertEquals(true, o.get("IsClearInterior"));
		assertEquals(phone, o.get("LinkPhone"));
		// WantServiceTime uses yyyy-MM-dd and 24-hour time, unlike the month-and-day text shown on
		// screen.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:30", o.get("WantServiceTime"));
		// A new order has OrderState 0.
		assertEquals(0, ((Number) o.get("OrderState")).intValue());
	}

	@Test
	public void eachMissingFieldStopsTheBooking() throws Exception {
		// signed out, the submit button asks for a login first
		WashActivity out = Robolectric.buildActivity(WashActivity.class).setup().get();
		out.findViewById(R.id.button1).performClick();
		assertEquals(SmsActivity.class.getName(), next().getComponent().getClassName());

		String phone = "13800000602";
		Jobs.store();
		Jobs.signIn(phone);
		// setPrice(2) preselects a product: its price text is getF2PString(88), and it is the
		// product stored on the order at the end.
		LoginManager.getInstance().setPrice(2);
		ActivityController<WashActivity> c = Robolectric.buildActivity(WashActivity.class).setup();
		WashActivity wash = c.get();
		Jobs.await(() -> !text(wash, R.id.id_txt_price).isEmpty());
		assertEquals(StringUtils.getF2PString(88), text(wash, R.id.id_txt_price));

		// the contact row's popup leads to the SMS login
		wash.findViewById(R.id.id_contact).performClick();
		// The latest dialog is the contact popup that just opened; its ok button starts
		// SmsActivity, and once the looper idles the popup is gone.
		Dialog pop = ShadowDialog.getLatestDialog();
		pop.findViewById(R.id.id_pop_ok).performClick();
		assertEquals(SmsActivity.class.getName(), next().getComponent().getClassName());
		shadowOf(wash.getMainLooper()).idle();
		assertFalse(pop.isShowing());

		// With no car yet, submit answers no_w2.
		submit(wash, R.string.no_w2);
		addCar();
		// Pause and resume make the screen show the newly added car.
		c.pause().resume();
		Jobs.await(() -> !text(wash, R.id.id_txt_number).isEmpty());
		// With the car set, the next check fails with no_w3.
		submit(wash, R.string.no_w3);
		// setLocation supplies coordinates and an address text as the place.
		LoginManager.getInstance().setLocation(26.1, 119.3, "鼓楼区五四路");
		// a memo left as the text "null" is no memo
		c.pause();
		MapDetailActivity detail = Robolectric.buildActivity(MapDetailActivity.class).setup().get();
		((EditText) detail.findViewById(R.id.editSms)).setText("null");
		// A memo of the literal text null is dropped, so the position field shows only the
		// address.
		detail.findViewById(R.id.id_next).performClick();
		c.resume();
		assertEquals("鼓楼区五四路", text(wash, R.id.id_txt_position));
		// With the place set, the remaining check answers no_w4; setting the time below lets the
		// submit go through.
		submit(wash, R.string.no_w4);
		// None of the refused submits created an order.
		assertTrue(Jobs.store().orders(phone).isEmpty());

		Robolectric.buildActivity(MainActivity.class).setup();
		wash.findViewById(R.id.id_time).performClick();
		// btn_now picks the time without turning the wheels.
		Robolectric.buildActivity(TimeActivity.class, next()).setup().get().findViewById(R.id.btn_now).performClick();
		// with no connection the booking says so and the screen stays
		Server.get().down = true;
		// The finally block clears down even if the wait times out, so later steps and tests reach
		// the server again.
		try {
			wash.findViewById(R.id.button1).performClick();
			Jobs.await(() -> wash.getString(R.string.net_err).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Server.get().down = false;
		}
		// The failed request left no order and the screen open; a second tap with the same fields
		// then succeeds.
		assertTrue(Jobs.store().orders(phone).isEmpty());
		assertFalse(wash.isFinishing());
		wash.findViewById(R.id.button1).performClick();
		Jobs.await(wash::isFinishing);
		assertEquals("鼓楼区五四路", Jobs.store().orders(phone).get(0).get("Address"));
		// The stored product is the one setPrice(2) chose.
		assertEquals("打蜡套餐", Jobs.store().orders(phone).get(0).get("ProductName"));
	}

	static void submit(WashActivity wash, int message) {
		// The toast is checked right after the click with no wait, so this suits only checks that
		// answer before any request is made; the screen must also stay open.
		wash.findViewById(R.id.button1).performClick();
		assertEquals(wash.getString(message), ShadowToast.getTextOfLatestToast());
		assertFalse(wash.isFinishing());
	}

	static void addCar() throws Exception {
		// The fixed car A12345 is added straight through NetBiz for whoever is signed in; the
		// reply must contain 成功.
		UserCarEntity car = new UserCarEntity();
		car.setAreaCode("闽");
		car.setAreaName("闽");
		car.setBrandId(2);
		car.setBrandName("北辰");
		car.setCarModelId(201);
		car.setCarModel("北辰E5");
		car.setCarColor("白色");
		car.setCarNO("A12345");
		assertTrue(NetBiz.opearmycar(car).contains("成功"));
	}

	static Intent next() {
		// Each call takes the oldest intent the application recorded as started, so successive
		// calls return different intents; the call fails when none is left.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View priceRow(Activity a, String name) {
		// Only the list's current child views are searched, which are the rows laid out on screen,
		// and the whole id_txt_all_info text must match; a row that is not laid out fails the
		// test.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.id_xlistView1)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView t = row.findViewById(R.id.id_txt_all_info);
			if (t != null && name.equals(t.getText().toString()))
				return row;
		}
		throw new AssertionError("no row " + name);
	}
}
