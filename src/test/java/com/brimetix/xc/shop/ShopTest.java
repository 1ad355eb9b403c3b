/*
 * Robolectric tests of the product lists and the product detail screen, plus static helpers
 * CartTest also uses. open builds an activity from a class and extras; list takes the ListView out
 * of the pull-to-refresh view, and rows, row and header read through that list's adapter rather
 * than its laid-out children. Tests wait with Jobs.await for loads, fetch further pages by running
 * the screen's own LoadDatasTask, and check toasts, started intents, popups and the NetBiz cart.
 */
package com.brimetix.xc.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.CategoryActivity;
import com.brimetix.xc.ui.activity.ClockActivity;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.brimetix.xc.ui.activity.GroupActivity;
import com.brimetix.xc.ui.activity.HotBuyHuiActivity;
import com.brimetix.xc.ui.activity.SearchListActivity;
import com.cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category, detail with the add-to-cart popup, group, activity, clock and search lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Before
	public void startServer() {
		Jobs.store();
	}

	static <T extends Activity> T open(Class<T> cls, Intent extras) {
		// setClass changes the caller's intent, so callers pass a new Intent holding only extras;
		// setup takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls))
				.setup().get();
	}

	static ListView list(Activity a) {
		// Every screen used with these helpers keeps its list under id_xlistView1; any other view
		// there fails the cast.
		return ((PullToRefreshListView) a.findViewById(R.id.id_xlistView1)).getRefreshableView();
	}

	/** Rows of the list, headers left out. */
	static int rows(Activity a) {
		ListView lv = list(a);
		// With no adapter set yet this gives 0; an adapter count of 8 with one header and one
		// footer gives 6 rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Row pos as the list shows it; rows are asked for in order, as a list lays them out. */
	static View row(Activity a, int pos) {
		ListView lv = list(a);
		View v = null;
		for (int i = 0; i <= pos; i++)
			v = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
		return v;
	}

	/** The last header the screen's adapter added to its list. */
	static View header(Activity a) {
		ListView lv = list(a);
		// For a header position HeaderViewListAdapter hands back the header view itself, so this
		// is the view on screen, not a copy.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryShowsItsProductsPageByPage() throws Exception {
		CategoryActivity a = open(CategoryActivity.class, new Intent().putExtra("category", 1));
		assertEquals(a.getString(R.string.cat1), text(a.getWindow().getDecorView(), R.id.textView2));
		// 14 products of category 1, 12 a page, two a row
		Jobs.await(() -> rows(a) == 6);
		View first = row(a, 0);
		assertEquals("洗车海绵", text(first, R.id.id_title));
		assertEquals("浓缩洗车液", text(first, R.id.id_title1));

		// Runs the screen's own loader for page 2: its 2 products make one more row, 7 in all.
		a.new LoadDatasTask().execute(Constants.LOAD_MORE);
		Jobs.await(() -> rows(a) == 7);
		assertEquals("泡沫喷壶", text(row(a, 6), R.id.id_title));

		// page 3 is empty: no more data
		a.new LoadDatasTask().execute(Constants.LOAD_MORE);
		Jobs.await(() -> a.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, rows(a));

		// id_ly1 is the cell of id_title1, the second product of the row, so the click opens
		// product 2.
		row(a, 0).findViewById(R.id.id_ly1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("id", 0));
	}

	@Test
	public void detailShowsProductAndAddsTheChosenSkuToTheCart() throws Exception {
		Jobs.signIn("13800008501");
		DetailActivity a = open(DetailActivity.class, new Intent().putExtra("id", 2));
		// More than one header means the product header has been added after the load; header then
		// returns it as the last one.
		Jobs.await(() -> list(a).getHeaderViewsCount() > 1);
		View top = header(a);
		assertEquals("浓缩洗车液", text(top, R.id.textView1));
		assertTrue(text(top, R.id.index_gallery_item_text).endsWith("29.00"));
		LinearLayout coms = top.findViewById(R.id.id_comment_ly);
		assertEquals(1, coms.getChildCount());
		assertEquals("泡沫多，不伤漆。", text(coms.getChildAt(0), R.id.id_txt_com));
		// two pictures in the pager, one dot each, the dot of the page shown highlighted
		AutoScrollViewPager pager = top.findViewById(R.id.scroll_layout);
		LinearLayout dots = top.findViewById(R.id.page_control);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(2, dots.getChildCount());
		// After moving to page 1, its dot, the second, shows dot_focused.
		assertEquals(R.drawable.dot_focused, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

		a.findViewById(R.id.btn_sale).performClick();
		// Buying at once is refused with the no_payway toast.
		assertEquals(a.getString(R.string.no_payway), ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_join).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View p = pop.getContentView();
		assertEquals("容量", text(p, R.id.id_sku1));
		// The second option of each SKU group: 1L and 无香, as the cart row checks below.
		p.findViewById(R.id.sku_t1_i2).performClick();
		p.findViewById(R.id.sku_t2_i2).performClick();
		// The count starts at 1 and button_a adds one per click: 1 + 2 = 3.
		p.findViewById(R.id.button_a).performClick();
		p.findViewById(R.id.button_a).performClick();
		assertEquals("3", text(p, R.id.text_count));
		p.findViewById(R.id.buy).performClick();
		Jobs.await(() -> !pop.isShowing());
		assertEquals(a.getString(R.string.add_car_ok), ShadowToast.getTextOfLatestToast());

		List<CarEntity> cart = NetBiz.getShoppingCarList();
		assertEquals(1, cart.size());
		// The chosen options come back as group:option pairs joined by commas.
		assertEquals("容量:1L,香型:无香", cart.get(0).getSkuInfoList());
		assertEquals(3, cart.get(0).getCount());
	}

	@Test
	public void groupActivityAndClockListsShowTheirProducts() throws Exception {
		GroupActivity g = open(GroupActivity.class, new Intent().putExtra("url", "http://127.0.0.1/img/g.png"));
		Jobs.await(() -> rows(g) == 2);
		assertEquals("洗车海绵", text(row(g, 0), R.id.id_title));
		// pulled down, the list starts again at page 1 under its one banner
		int headers = list(g).getHeaderViewsCount();
		// A refresh installs a new adapter; waiting until the wrapped one changes tells when it is
		// done, and the count stays 2 because page 1 replaces the rows rather than adding to them.
		Object shown = ((HeaderViewListAdapter) list(g).getAdapter()).getWrappedAdapter();
		g.new LoadDatasTask().execute(Constants.LOAD_REFREASH);
		Jobs.await(() -> ((HeaderViewListAdapter) list(g).getAdapter()).getWrappedAdapter() != shown);
		// The same header count shows the banner was not added a second time.
		assertEquals(headers, list(g).getHeaderViewsCount());
		assertEquals(2, rows(g));

		HotBuyHuiActivity h = open(HotBuyHuiActivity.class,
				new Intent().putExtra("id", 1).putExtra("name", "夏季养护专场").putExtra("url", ""));
		assertEquals("夏季养护专场", text(h.getWindow().getDecorView(), R.id.textView1));
		Jobs.await(() -> rows(h) == 2);
		assertEquals("车载香薰", text(row(h, 0), R.id.id_title1));

		// a clock row's buy button opens the popup with the product's SKUs
		Jobs.signIn("13800008502");
		ClockActivity c = open(ClockActivity.class, new Intent());
		Jobs.await(() -> rows(c) == 3);
		assertEquals("行车记录仪", text(row(c, 2), R.id.id_title));
		row(c, 2).findViewById(R.id.id_go_buy).performClick();
		View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("夜视版", text(p, R.id.sku_t1_i2));
		p.findViewById(R.id.sku_t1_i2).performClick();
		p.findViewById(R.id.buy).performClick();
		Jobs.await(() -> c.getString(R.string.add_car_ok).equals(ShadowToast.getTextOfLatestToast()));
		// One option chosen, so the cart row holds a single group:option pair; the fresh user has
		// only this row.
		assertEquals("版本:夜视版", NetBiz.getShoppingCarList().get(0).getSkuInfoList());
	}

	@Test
	public void searchShowsResultsOrNoData() throws Exception {
		SearchListActivity s = open(SearchListActivity.class, new Intent().putExtra("key", "车蜡"));
		assertEquals("搜索结果：车蜡", text(s.getWindow().getDecorView(), R.id.textView1));
		Jobs.await(() -> rows(s) == 1);
		assertEquals("镀膜车蜡", text(row(s, 0), R.id.id_title));
		// One result leaves the row's second cell INVISIBLE, keeping its space.
		assertEquals(View.INVISIBLE, row(s, 0).findViewById(R.id.id_ly1).getVisibility());
		assertFalse(s.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

		ListBaseActivity none = open(SearchListActivity.class, new Intent().putExtra("key", "飞机"));
		Jobs.await(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(none));
	}
}
