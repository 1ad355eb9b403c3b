/*
 * Tests the orders tab and the screens an order opens, chosen by its state. These are
 * MyOrderActivity for unpaid and paid orders, WorkActivity for washing and washed, FinishActivity
 * for rated, and ProActivity for progress; it also covers recharge in BalanceActivity. book makes
 * a user, one car and n orders through NetBiz. States are then moved straight in the store with
 * setOrderState, and ordersTab opens the app on the orders tab. A tap on a row is only recorded,
 * so each next screen is rebuilt from the recorded Intent. Server.get().down makes calls fail with
 * the net_err toast and is always reset in finally so later calls reach the server.
 */
package com.brimetix.xc.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarOrderEntity;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.entity.UserEntity;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.server.Server;
import com.brimetix.xc.ui.activity.BalanceActivity;
import com.brimetix.xc.ui.activity.FinishActivity;
import com.brimetix.xc.ui.activity.MainActivity;
import com.brimetix.xc.ui.activity.MyOrderActivity;
import com.brimetix.xc.ui.activity.ProActivity;
import com.brimetix.xc.ui.activity.Tab2Activity;
import com.brimetix.xc.ui.activity.WorkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab, an order by its state, washing and washed, finished, recharge. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** Signs the phone in and books n orders for a new car through the app's own calls; returns their ids, oldest first. */
	static int[] book(String phone, int n) throws Exception {
		// The balance is set to 0 before signing in, so the session starts with a known balance
		// and unpaid orders stay unpaid.
		Jobs.store().setBalance(phone, 0);
		Jobs.signIn(phone);
		UserCarEntity car = new UserCarEntity();
		car.setAreaCode("A");
		car.setAreaName("闽");
		car.setCarNO("A12345");
		car.setBrandName("大众");
		car.setCarModel("朗逸");
		car.setCarColor("白色");
		NetBiz.opearmycar(car);
		for (int i = 0; i < n; i++) {
			CarOrderEntity o = new CarOrderEntity();
			o.setAddress("五一路" + i + "号");
			// The car list is fetched on every pass; the one car booked for is always at index 0.
			o.setCarId(NetBiz.getMyCarList().get(0).getCarId());
			o.setProductId(1);
			// Only the last minute digit varies. i % 10 keeps it to one digit, so with i = 11 the
			// time ends 14:01.
			o.setWantServiceTime("2030-03-07 14:0" + (i % 10));
			NetBiz.addOrder(o);
		}
		// ids follow the store's order. Tests rely on ids[n-1] being the order the tab shows
		// first.
		List<Map<String, Object>> orders = Jobs.store().orders(phone);
		int[] ids = new int[orders.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = ((Number) orders.get(i).get("OrderId")).intValue();
		return ids;
	}

	/** Opens the app and its orders tab, once its first page is shown. */
	static Tab2Activity ordersTab() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.home_radio_button_group)).check(R.id.main_tab_hot);
		Tab2Activity tab = (Tab2Activity) main.getCurrentActivity();
		// The first page loads asynchronously, so the tab is returned only once rows show.
		Jobs.await(() -> rows(tab) > 0);
		return tab;
	}

	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.id_xlistView1)).getRefreshableView();
	}

	static int rows(Tab2Activity tab) {
		ListView lv = list(tab);
		// Header and footer views are taken off, leaving one row per order.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The row of the pos-th order, as the list shows it. */
	static View row(Tab2Activity tab, int pos) {
		ListView lv = list(tab);
		// A fresh row view comes from the adapter at the order's position after the headers. It
		// carries the adapter's listeners, so open can tap it even if it is not on screen.
		return lv.getAdapter().getView(pos + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the pos-th row's price area; answers the screen it starts. */
	static Intent open(Tab2Activity tab, int pos) {
		row(tab, pos).findViewById(R.id.id_price_ly).performClick();
		// The started screen is only recorded on the tab, so callers rebuild it from this Intent.
		return shadowOf((Activity) tab).getNextStartedActivity();
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Scrolls the list to its end and drags it up, as a finger does. */
	static void pullUp(Tab2Activity tab) throws InterruptedException {
		PullToRefreshListView ptr = (PullToRefreshListView) tab.findViewById(R.id.id_xlistView1);
		// Selecting near the end puts the list at its bottom, the position from which a pull from
		// the end starts.
		list(tab).setSelection(list(tab).getCount() - 2);
		// The condition always holds; the call is used only to let the selection settle before the
		// touch.
		Jobs.await(() -> true);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at the horizontal centre, 10 px above the bottom edge.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each drag the finger 400 px up over 100 ms. The UP at t + 200 ends on
		// the same point as the last move.
		for (int i = 1; i <= 10; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types the text into the open popup's field and taps its OK button. */
	static void popupOk(String text) {
		View v = popup().getContentView();
		((EditText) v.findViewById(R.id.id2)).setText(text);
		v.findViewById(R.id.id_pop_ok).performClick();
	}

	static Map<String, Object> order(int id) {
		return Jobs.store().order(id);
	}

	static void awaitToast(String text) throws InterruptedException {
		// The toast is awaited because the calls that raise it finish off the main thread.
		Jobs.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ordersTabListsNewestFirstAndOpensEachByState() throws Exception {
		// Three orders are booked; ids[2] is the newest and so the first row.
		int[] ids = book("13900000141", 3);
		// Order 1 becomes state 3 with a start time 60 s ago, and order 0 becomes state 5. Order 2
		// keeps the state it was booked with.
		Jobs.store().setOrderState(ids[1], 3, "李师傅", System.currentTimeMillis() / 1000 - 60, 0, null, null);
		Jobs.store().setOrderState(ids[0], 5, "李师傅", 0, 0, null, null);
		Tab2Activity tab = ordersTab();
		View first = row(tab, 0);
		assertEquals("五一路2号", text(first, R.id.id_txt_place));
		assertEquals("A12345 白色朗逸", text(first, R.id.txt_platenum_small));
		assertEquals("待付款", text(first, R.id.id_txt_status));
		assertEquals(tab.getString(R.string.wait_accept), text(first, R.id.textView2));

		Intent next = open(tab, 0);
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		// The flag extra carries the order's state, 0 here. The default -9 would show the extra
		// was missing.
		assertEquals(0, next.getIntExtra("flag", -9));
		// The tap also stores the tapped order on the tab's order field.
		assertEquals(ids[2], tab.order.getOrderId());
		next = open(tab, 1);
		// State 3 opens WorkActivity with flag 3, and state 5 below opens FinishActivity.
		assertEquals(WorkActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("flag", -9));
		assertEquals(FinishActivity.class.getName(), open(tab, 2).getComponent().getClassName());
	}

	@Test
	public void pullUpAddsTheNextPageUntilThereIsNoMore() throws Exception {
		book("13900000142", 12);
		Tab2Activity tab = ordersTab();
		// Twelve orders exist but the first page holds ten.
		assertEquals(10, rows(tab));
		// with no connection the page is not loaded, and the next pull asks for it again
		Server.get().down = true;
		try {
			// This pull fails, so the page is not added and the list must stop refreshing before
			// the next pull can start.
			pullUp(tab);
			awaitToast(tab.getString(R.string.net_err));
			Jobs.await(() -> !((PullToRefreshListView) tab.findViewById(R.id.id_xlistView1)).isRefreshing());
		} finally {
			Server.get().down = false;
		}
		pullUp(tab);
		// The retry loads the remaining two. Row 11 is the oldest, booked with address index 0.
		Jobs.await(() -> rows(tab) == 12);
		assertEquals("五一路0号", text(row(tab, 11), R.id.id_txt_place));
		pullUp(tab);
		// A pull past the last page shows the a4 toast and leaves the count at 12.
		awaitToast(tab.getString(R.string.a4));
		assertEquals(12, rows(tab));
	}

	@Test
	public void waitingOrderIsPaidFromTheBalanceOnlyWhenItIsEnough() throws Exception {
		String phone = "13900000151";
		// book leaves the balance at 0, so the first payment attempt must be refused.
		int id = book(phone, 1)[0];
		Tab2Activity tab = ordersTab();
		MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class, open(tab, 0)).setup().get();
		// A waiting order has no progress entry.
		assertEquals(View.GONE, order.findViewById(R.id.id_pro).getVisibility());
		order.findViewById(R.id.id_cz).performClick();
		assertEquals(BalanceActivity.class.getName(), started(order));
		order.findViewById(R.id.button1).performClick();
		awaitToast("余额不足，请先充值");
		// After the refusal the order keeps state 0.
		assertEquals(0, ((Number) order(id).get("OrderState")).intValue());

		// The balance drops from 30 to 5 after paying, so this order costs 25.
		Jobs.store().setBalance(phone, 30);
		// A new screen is built from a new tap, since the earlier one stays open after the
		// refusal.
		order = Robolectric.buildActivity(MyOrderActivity.class, open(tab, 0)).setup().get();
		order.findViewById(R.id.button1).performClick();
		awaitToast("支付成功");
		assertTrue(order.isFinishing());
		// LoginManager's cached balance is refreshed asynchronously after the payment.
		Jobs.await(() -> "5.0".equals(LoginManager.getInstance().getBalance()));
		assertEquals(1, ((Number) order(id).get("OrderState")).intValue());
		assertEquals(5.0, ((Number) Jobs.store().user(phone).get("Balance")).doubleValue(), 0.001);
	}

	@Test
	public void paidOrderIsCancelledWithAReasonAndShowsIt() throws Exception {
		String phone = "13900000152";
		int id = book(phone, 1)[0];
		// The balance is set to exactly the price before the order is moved on.
		Jobs.store().setBalance(phone, 25);
		NetBiz.appectOrder(id);
		Tab2Activity tab = ordersTab();
		Intent next = open(tab, 0);
		// appectOrder has moved the order to state 1, which the flag carries.
		assertEquals(1, next.getIntExtra("flag", -9));
		MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, order.findViewById(R.id.id_info_ly).getVisibility());
		order.findViewById(R.id.button2).performClick();
		// The cancel popup shows its id3 part before the reason is typed.
		assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.id3).getVisibility());
		// The ampersand has to reach the store and come back unchanged, so this also checks how
		// the reason is encoded.
		popupOk("临时有事 & 改天");
		Jobs.await(order::isFinishing);
		assertEquals(-1, ((Number) order(id).get("OrderState")).intValue());
		// After cancelling, the order's state is -1 and the stored balance reads 25.
		assertEquals(25.0, ((Number) Jobs.store().user(phone).get("Balance")).doubleValue(), 0.001);

		// A new tab is built so the list reloads and shows the cancelled state.
		tab = ordersTab();
		assertEquals(tab.getString(R.string.cancel), text(row(tab, 0), R.id.textView2));
		order = Robolectric.buildActivity(MyOrderActivity.class, open(tab, 0)).setup().get();
		assertEquals("取消原因：临时有事 & 改天", text(order.getWindow().getDecorView(), R.id.id_reason));
		// A cancelled order offers no cancel button.
		assertEquals(View.GONE, order.findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void acceptedOrderShowsItsWasherAndProgress() throws Exception {
		int[] ids = book("13900000153", 2);
		// ids[0] is washed and voted on. ids[1], the newer order shown first, is set to state 2
		// with the same washer.
		Jobs.store().setOrderState(ids[0], 4, "王师傅", 0, 0, null, null);
		NetBiz.voteOrder(ids[0], 1, "好");
		Jobs.store().setOrderState(ids[1], 2, "王师傅", 0, 0, null, null);
		Tab2Activity tab = ordersTab();
		MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class, open(tab, 0)).setup().get();
		View v = order.getWindow().getDecorView();
		assertEquals("王师傅", text(v, R.id.id_sf_name));
		assertEquals("100%", text(v, R.id.textView5));
		assertEquals("已接单", text(v, R.id.id_txt_pay));
		// The pay button is disabled once a washer has accepted.
		assertFalse(order.findViewById(R.id.button1).isEnabled());
		order.findViewById(R.id.id_pro).performClick();
		Intent next = shadowOf((Activity) order).getNextStartedActivity();
		ProActivity pro = Robolectric.buildActivity(ProActivity.class, next).setup().get();
		TextView step = pro.findViewById(R.id.textView3);
		// The progress screen marks the accepted step green and shows imageView3 but not
		// imageView2.
		assertEquals(pro.getResources().getColor(R.color.default_green_color), step.getCurrentTextColor());
		assertEquals(View.VISIBLE, pro.findViewById(R.id.imageView3).getVisibility());
		assertEquals(View.INVISIBLE, pro.findViewById(R.id.imageView2).getVisibility());
	}

	@Test
	public void washingOrderShowsItsRunningTime() throws Exception {
		int id = book("13900000161", 1)[0];
		// The start time is 20 min 5 s ago, so the minutes text reads 20 and the seconds field
		// ticks on its own.
		Jobs.store().setOrderState(id, 3, "李师傅", System.currentTimeMillis() / 1000 - 20 * 60 - 5, 0, null, null);
		Tab2Activity tab = ordersTab();
		ActivityController<WorkActivity> c = Robolectric.buildActivity(WorkActivity.class, open(tab, 0)).setup();
		WorkActivity work = c.get();
		View v = work.getWindow().getDecorView();
		assertEquals("20分", text(v, R.id.id_text_time));
		assertEquals(View.GONE, work.findViewById(R.id.button1).getVisibility());
		String sec = text(v, R.id.id_text_time1);
		// The seconds text changing shows the timer is running.
		Jobs.await(() -> !sec.equals(text(v, R.id.id_text_time1)));
		// The screen is torn down rather than left running after the test.
		c.pause().stop().destroy();
	}

	@Test
	public void washedOrderVotedBadWithANoteEndsOnItsSummary() throws Exception {
		String phone = "13900000162";
		// the voted order is not the newest
		int id = book(phone, 2)[0];
		// begin is two hours ago and the end is begin + 3725 s, that is 1 h 2 min 5 s. The hours
		// and minutes show in one field and the 5 s in the other.
		long begin = System.currentTimeMillis() / 1000 - 7200;
		// Image URLs sit under the xc.api system property; the second field joins two of them with
		// '|'.
		String img = System.getProperty("xc.api") + "img/";
		Jobs.store().setOrderState(id, 4, "李师傅", begin, begin + 3725, img + "a.png", img + "b.png|" + img + "c.png");
		Tab2Activity tab = ordersTab();
		// The voted order is the older one, so it is row 1.
		WorkActivity work = Robolectric.buildActivity(WorkActivity.class, open(tab, 1)).setup().get();
		View v = work.getWindow().getDecorView();
		assertEquals("1小时2分", text(v, R.id.id_text_time));
		assertEquals("5秒", text(v, R.id.id_text_time1));
		assertEquals(View.VISIBLE, work.findViewById(R.id.id_pic_ly).getVisibility());

		work.findViewById(R.id.btn_bad).performClick();
		assertEquals(work.getString(R.string.b6), text(popup().getContentView(), R.id.id_txt_a));
		// An empty note is refused with the a5 toast, and the popup stays open for another try.
		popupOk("");
		awaitToast(work.getString(R.string.a5));
		assertTrue(popup().isShowing());
		popupOk("车身还有泥 & 水印");
		Jobs.await(work::isFinishing);
		assertEquals(FinishActivity.class.getName(), started(work));
		Map<String, Object> o = order(id);
		assertEquals(5, ((Number) o.get("OrderState")).intValue());
		// IsGood 2 records the bad vote; state 5 marks the order rated.
		assertEquals(2, ((Number) o.get("IsGood")).intValue());

		// FinishActivity is built without the started Intent, yet it shows this order's washer,
		// car, package and note.
		FinishActivity done = Robolectric.buildActivity(FinishActivity.class).setup().get();
		v = done.getWindow().getDecorView();
		assertEquals("李师傅", text(v, R.id.id_sf_name));
		assertEquals("车辆：A12345 白色 朗逸", text(v, R.id.id_txt_car));
		assertEquals("普通洗车", text(v, R.id.id_txt_tc));
		assertEquals(done.getString(R.string.b2) + "车身还有泥 & 水印", text(v, R.id.id_txt_comment));
		assertEquals(View.GONE, done.findViewById(R.id.id_goodrate).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.id_badrate).getVisibility());
	}

	@Test
	public void refusedVoteClosesTheWaitAndNoOrdersTabClosesTheScreen() throws Exception {
		int id = book("13900000164", 1)[0];
		// State 4 lets WorkActivity open the washed order with its vote buttons.
		Jobs.store().setOrderState(id, 4, "李师傅", 0, 0, null, null);
		Intent washed = open(ordersTab(), 0);
		WorkActivity work = Robolectric.buildActivity(WorkActivity.class, washed).setup().get();
		// meanwhile the order was rated, so the vote is refused
		Jobs.store().setOrderState(id, 5, null, 0, 0, null, null);
		work.findViewById(R.id.btn_praise).performClick();
		popupOk("好");
		// The wait dialog is taken right after the tap, before the refusal closes it.
		Dialog wait = ShadowDialog.getLatestDialog();
		awaitToast("订单尚未洗完");
		Jobs.await(() -> !wait.isShowing());
		// A refused vote leaves the screen open.
		assertFalse(work.isFinishing());

		// opened with no orders tab alive, as after the process was recreated
		Tab2Activity.instance = null;
		// Without Tab2Activity.instance, WorkActivity finishes during setup even with a valid
		// Intent.
		assertTrue(Robolectric.buildActivity(WorkActivity.class, washed).setup().get().isFinishing());
	}

	@Test
	public void washedOrderIsAppraisedAndItsSummaryShowsTheAppraisal() throws Exception {
		int id = book("13900000163", 1)[0];
		long begin = System.currentTimeMillis() / 1000 - 7200;
		// begin + 1800 is a 30-minute wash ending in the past, so the order counts as washed.
		Jobs.store().setOrderState(id, 4, "李师傅", begin, begin + 1800, null, null);
		Tab2Activity tab = ordersTab();
		WorkActivity work = Robolectric.buildActivity(WorkActivity.class, open(tab, 0)).setup().get();
		work.findViewById(R.id.button1).performClick();
		// button1 opens the appraisal popup, titled with the b7 text.
		assertEquals(work.getString(R.string.b7), text(popup().getContentView(), R.id.id_txt_a));
		popupOk("洗得很干净 & 快");
		Jobs.await(work::isFinishing);
		// The exact note, ampersand included, is stored as the appraisal.
		assertEquals("洗得很干净 & 快", order(id).get("Appraise"));

		tab = ordersTab();
		// After the appraisal, row 0 opens FinishActivity.
		FinishActivity done = Robolectric.buildActivity(FinishActivity.class, open(tab, 0)).setup().get();
		assertEquals(done.getString(R.string.b1) + "洗得很干净 & 快", text(done.getWindow().getDecorView(), R.id.id_txt_comment));
		assertEquals(View.GONE, done.findViewById(R.id.id_goodrate).getVisibility());
		// Neither the good nor the bad rate view shows for a plain appraisal.
		assertEquals(View.GONE, done.findViewById(R.id.id_badrate).getVisibility());
	}

	@Test
	public void rechargeChecksTheAmountThenEndsUnpaid() throws Exception {
		String phone = "13900000181";
		// The balance is 0 at sign-in and raised in the store only afterwards. The screen
		// therefore shows the cached 0.0 until the user is refreshed.
		Jobs.store().setBalance(phone, 0);
		Jobs.signIn(phone);
		Jobs.store().setBalance(phone, 12.5);
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		assertEquals("0.0", text(balance.getWindow().getDecorView(), R.id.id_txt_balance));
		EditText money = balance.findViewById(R.id.edit_money);
		// A leading zero, an amount under the minimum and a non-number are each refused with their
		// own toast.
		String[][] refused = { { "05", "请输入正确的金额!" }, { "0.001", "充值的最小金额为0.01元!" }, { "abc", "请输入正确的金额!" } };
		for (String[] r : refused) {
			money.setText(r[0]);
			balance.findViewById(R.id.button1).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused amounts creates a recharge record.
		assertTrue(Jobs.store().records(phone).isEmpty());

		money.setText("50");
		balance.findViewById(R.id.button1).performClick();
		Jobs.await(balance::isFinishing);
		// Only the accepted amount of 50 is recorded.
		assertEquals(50.0, ((Number) Jobs.store().records(phone).get(0).get("RecordMoney")).doubleValue(), 0.001);
		// unpaid: the balance stays, and the user is refreshed from the server
		assertEquals(12.5, ((Number) Jobs.store().user(phone).get("Balance")).doubleValue(), 0.001);
		Jobs.await(() -> "12.5".equals(LoginManager.getInstance().getBalance()));
	}

	@Test
	public void failedRechargeSaysSoAndClosesTheWait() throws Exception {
		String phone = "13900000182";
		Jobs.signIn(phone);
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		((EditText) balance.findViewById(R.id.edit_money)).setText("50");
		// Taps recharge while the server is down and expects the net_err toast.
		Server.get().down = true;
		try {
			recharge(balance);
		} finally {
			Server.get().down = false;
		}
		// refused (the session has expired): no order code comes back
		UserEntity u = LoginManager.db.GetUserList().get(0);
		u.setSid("expired");
		LoginManager.getInstance().setUser(u);
		recharge(balance);
		// Neither failure created a recharge record.
		assertTrue(Jobs.store().records(phone).isEmpty());
	}

	/** Taps recharge and waits for the failure message and the wait dialog to close. */
	static void recharge(BalanceActivity balance) throws InterruptedException {
		// Both calls expect the same toast text, so resetting makes the wait match this tap's
		// toast, not an earlier one.
		ShadowToast.reset();
		balance.findViewById(R.id.button1).performClick();
		// The wait dialog is taken right after the tap, before the failure closes it.
		Dialog wait = ShadowDialog.getLatestDialog();
		awaitToast(balance.getString(R.string.net_err));
		Jobs.await(() -> !wait.isShowing());
		// A failed recharge leaves the screen open for another try.
		assertFalse(balance.isFinishing());
	}
}
