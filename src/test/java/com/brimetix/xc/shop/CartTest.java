/*
 * Robolectric tests for the cart screens, the pay screen and the address screens. Each test signs
 * in with its own phone number and seeds cart rows or addresses through the app's NetBiz calls. It
 * then opens a screen with the helpers imported from ShopTest. Screens load asynchronously, so
 * each check on loaded data first waits with Jobs.await. Results are then read from views, toasts
 * and started intents, and again from NetBiz or the order list of Jobs.store().
 */
package com.brimetix.xc.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.entity.CarEntity;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddressActivity;
import com.brimetix.xc.ui.activity.AddressEditActivity;
import com.brimetix.xc.ui.activity.CartDetailActivity;
import com.brimetix.xc.ui.activity.CartMyActivity;
import com.brimetix.xc.ui.activity.LoginActivity;
import com.brimetix.xc.ui.activity.PayActivity;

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

import static com.brimetix.xc.shop.ShopTest.list;
import static com.brimetix.xc.shop.ShopTest.list;
import static com.brimetix.xc.shop.ShopTest.open;
import static com.brimetix.xc.shop.ShopTest.row;
import static com.brimetix.xc.shop.ShopTest.rows;
import static com.brimetix.xc.shop.ShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, checkout and the shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void startServer() {
		Jobs.store();
	}

	/** Puts count of the SKU in the signed-in user's cart through the app's own call. */
	static void add(int skuId, int count) throws Exception {
		CarEntity en = new CarEntity();
		en.setProductSKUId(skuId);
		en.setCount(count);
		// addToCar reports success as a boolean, so a refused add fails the test at this line
		// rather than later as a wrong row count.
		assertTrue(NetBiz.addToCar(en));
	}

	/**
	 * Only the receiver name and street vary, so tests tell rows apart by name; the address screen
	 * joins province, city, area and street into one line such as 福建省福州市鼓楼区五一路1号.
	 */
	static AddrEntity addr(String name, String street) {
		AddrEntity en = new AddrEntity();
		en.setReceiveName(name);
		en.setMobile("13900000000");
		en.setProvice("福建省");
		en.setCity("福州市");
		en.setArea("鼓楼区");
		en.setStreet(street);
		return en;
	}

	/** Confirms the delete dialog: its confirm label is on the negative button. */
	static void confirm() {
		// Takes whichever dialog opened last, so it must come straight after the click that shows
		// the delete question; the cast fails if that dialog is not an AlertDialog.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void cartGroupsRowsByShopTotalsAndDeletes() throws Exception {
		Jobs.signIn("13800008511");
		add(101, 2);
		add(701, 1);
		add(801, 1);
		CartMyActivity a = open(CartMyActivity.class, new Intent());
		// The list fills only after the cart is loaded; rows counts adapter rows without headers,
		// so this waits for all three.
		Jobs.await(() -> rows(a) == 3);
		// The total covers every row with its count, so the two units of SKU 101 count twice.
		assertEquals("合计：￥577.80", text(a.getWindow().getDecorView(), R.id.textView1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.gopay_ly).getVisibility());
		// the shop bar heads the first row of each shop
		assertEquals("车品专营店", text(row(a, 0), R.id.text_shop));
		// Rows 1 and 2 belong to one shop: only the first of them shows the shop bar, and row 2's
		// bar is GONE.
		assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.shop_top).getVisibility());
		assertEquals("洁车工坊", text(row(a, 1), R.id.text_shop));
		assertEquals(View.GONE, row(a, 2).findViewById(R.id.shop_top).getVisibility());
		assertEquals("2", text(row(a, 0), R.id.text_count));
		List<CarEntity> cart = NetBiz.getShoppingCarList();
		// The flags come with the list getShoppingCarList returns, not from the screen: a shop's
		// only row gets both, its first row only top, its last only bottom.
		assertTrue(cart.get(0).isIsTop() && cart.get(0).isIsBottom());
		assertTrue(cart.get(1).isIsTop() && !cart.get(1).isIsBottom());
		assertTrue(!cart.get(2).isIsTop() && cart.get(2).isIsBottom());

		// imageView2 in a cart row opens the delete question checked next.
		row(a, 2).findViewById(R.id.imageView2).performClick();
		// the question fits a cart row as well as a car
		assertEquals("确定删除", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		confirm();
		Jobs.await(() -> a.getString(R.string.del_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, NetBiz.getShoppingCarList().size());

		// the cart's other screen shows the rows left and deletes the same way
		CartDetailActivity d = open(CartDetailActivity.class, new Intent());
		Jobs.await(() -> rows(d) == 2);
		// The del_ok toast from the first screen is still the latest; without the reset the next
		// wait would pass before this delete is done.
		ShadowToast.reset();
		row(d, 1).findViewById(R.id.imageView2).performClick();
		confirm();
		Jobs.await(() -> d.getString(R.string.del_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, NetBiz.getShoppingCarList().size());
	}

	@Test
	public void aLongCartShowsEachRowsOwnProductAfterAJumpToTheEnd() throws Exception {
		Jobs.signIn("13800008514");
		// SKU product*100+1 for products 1 to 12, one unit each, so the list has twelve rows, more
		// than the screen shows at once.
		for (int product = 1; product <= 12; product++)
			add(product * 100 + 1, 1);
		List<CarEntity> cart = NetBiz.getShoppingCarList();
		CartMyActivity a = open(CartMyActivity.class, new Intent());
		Jobs.await(() -> rows(a) == 12);
		ListView lv = list(a);
		int h = lv.getHeaderViewsCount();
		// Jumping to the last row and back to row 3 makes the list reuse row views; each visible
		// row must still show its own product.
		lv.setSelection(h + 11);
		Jobs.await(() -> lv.getLastVisiblePosition() >= h + 11);
		lv.setSelection(h + 3);
		Jobs.await(() -> lv.getFirstVisiblePosition() == h + 3);
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Maps a child to its cart position: with h+3 first visible, child 0 is position 3;
			// header or footer children fall outside 0 to 11 and are skipped.
			int pos = lv.getFirstVisiblePosition() + i - h;
			if (pos >= 0 && pos < 12)
				assertEquals(cart.get(pos).getProductName(), text(lv.getChildAt(i), R.id.id_title));
		}
	}

	@Test
	public void checkoutNeedsLoginAndAddressThenEndsUnpaid() throws Exception {
		String phone = "13800008512";
		// Opened before this test signs in, so the pay button goes to the login screen with flag 1
		// instead of paying.
		CartMyActivity out = open(CartMyActivity.class, new Intent());
		out.findViewById(R.id.btn_go_pay).performClick();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("flag", 0));

		Jobs.signIn(phone);
		add(301, 2);
		CartMyActivity a = open(CartMyActivity.class, new Intent());
		Jobs.await(() -> rows(a) == 1);
		a.findViewById(R.id.btn_go_pay).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// Robolectric only records the intent, so the pay screen is built from it; the controller
		// is kept for the pause and resume below.
		ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, pay).setup();
		PayActivity p = c.get();
		// 118.00 is the money for the two units of SKU 301.
		Jobs.await(() -> text(p.getWindow().getDecorView(), R.id.id_txt_money).endsWith("118.00"));
		assertEquals(p.getString(R.string.addr_first), text(p.getWindow().getDecorView(), R.id.id_name));
		// without an address no order is made
		p.findViewById(R.id.button1).performClick();
		Jobs.await(() -> p.getString(R.string.addr_first).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Jobs.store().shopOrders(phone).isEmpty());

		assertTrue(NetBiz.addShippingAddr(addr("张三", "五一路1号")));
		// The address was added behind the screen's back; pausing and resuming makes the screen
		// show it, as the wait below checks.
		c.pause().resume();
		Jobs.await(() -> "张三".equals(text(p.getWindow().getDecorView(), R.id.id_name)));
		p.findViewById(R.id.button1).performClick();
		Jobs.await(() -> p.isFinishing());
		List<Map<String, Object>> orders = Jobs.store().shopOrders(phone);
		assertEquals(1, orders.size());
		assertTrue(((String) orders.get(0).get("OrderSN")).matches("SO\\d+"));
		// the cart screen reloads its now empty cart
		Jobs.await(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(a));
	}

	@Test
	public void addressesAreAddedListedDefaultFirstAndDeleted() throws Exception {
		Jobs.signIn("13800008513");
		AddressActivity a = open(AddressActivity.class, new Intent());
		Jobs.await(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

		a.findViewById(R.id.add_address).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());
		AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class, next).setup().get();
		// An empty form is refused with no_rec; with name and phone filled the next refusal is
		// no_rec_detail, so the receiver is checked before the address.
		e.findViewById(R.id.button1).performClick();
		assertEquals(e.getString(R.string.no_rec), ShadowToast.getTextOfLatestToast());
		((EditText) e.findViewById(R.id.id_edit_name)).setText("张三");
		((EditText) e.findViewById(R.id.id_edit_phone)).setText("13900000001");
		e.findViewById(R.id.button1).performClick();
		assertEquals(e.getString(R.string.no_rec_detail), ShadowToast.getTextOfLatestToast());
		((EditText) e.findViewById(R.id.id_province)).setText("福建省");
		((EditText) e.findViewById(R.id.id_city)).setText("福州市");
		((EditText) e.findViewById(R.id.id_district)).setText("鼓楼区");
		((EditText) e.findViewById(R.id.id_edit_detail)).setText("五一路1号");
		e.findViewById(R.id.button1).performClick();
		Jobs.await(() -> e.isFinishing());
		Jobs.await(() -> rows(a) == 1);
		assertEquals("福建省福州市鼓楼区五一路1号", text(row(a, 0), R.id.id_addr));
		assertTrue(((CheckBox) row(a, 0).findViewById(R.id.checkBox1)).isChecked());

		// the default first, the others newest first
		assertTrue(NetBiz.addShippingAddr(addr("李四", "八一七路2号")));
		assertTrue(NetBiz.addShippingAddr(addr("王五", "东街3号")));
		// These two were added through NetBiz, not through the screen, so the list is reloaded by
		// hand.
		a.refreshAddr();
		Jobs.await(() -> rows(a) == 3);
		assertEquals("张三", text(row(a, 0), R.id.id_name));
		assertEquals("王五", text(row(a, 1), R.id.id_name));
		assertEquals("李四", text(row(a, 2), R.id.id_name));
		assertFalse(((CheckBox) row(a, 1).findViewById(R.id.checkBox1)).isChecked());

		// deleting the default makes the oldest left the default
		row(a, 0).findViewById(R.id.btn_del).performClick();
		confirm();
		Jobs.await(() -> rows(a) == 2);
		assertEquals(a.getString(R.string.del_ok), ShadowToast.getTextOfLatestToast());
		// 李四 was added before 王五, so it becomes the default and moves to the top.
		assertEquals("李四", text(row(a, 0), R.id.id_name));
		assertEquals("王五", text(row(a, 1), R.id.id_name));
	}
}
