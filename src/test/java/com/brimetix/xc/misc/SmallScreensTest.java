/*
 * Builds several simple screens in turn and checks what each does on opening. These are the order
 * detail's single row, the confirm screen's list, and the my-car list ending with pull disabled
 * and no rows. It also checks that PlaceActivity and WhiteActivity set and clear their static
 * instance, and that WXEntryActivity finishes at once.
 */
package com.brimetix.xc.misc;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.MyCarActivity;
import com.brimetix.xc.ui.activity.OrderComfirmActivity;
import com.brimetix.xc.ui.activity.OrderDetailActivity;
import com.brimetix.xc.ui.activity.PlaceActivity;
import com.brimetix.xc.ui.activity.WhiteActivity;
import com.brimetix.xc.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The small screens open with their layouts and do what their code does. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

	@Test
	public void smallScreensOpen() throws Exception {
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
		final PullToRefreshListView list = detail.findViewById(R.id.id_xlistView1);
		ListView lv = list.getRefreshableView();
		// The adapter counts header and footer views too, so subtracting them leaves the data
		// rows, exactly one here.
		assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		// The first data row sits after the headers, hence the position offset.
		TextView title = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.id_title);
		assertTrue(title.getText().toString().startsWith("COWAY"));

		assertNotNull(Robolectric.buildActivity(OrderComfirmActivity.class).setup().get().findViewById(R.id.id_xlistView1));

		MyCarActivity car = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		final PullToRefreshListView cars = car.findViewById(R.id.id_xlistView1);
		// The mode turning DISABLED marks the end of the load, so the empty count is read only
		// after it.
		Jobs.await(() -> cars.getMode() == PullToRefreshBase.Mode.DISABLED);
		assertEquals(0, cars.getRefreshableView().getCount() - cars.getRefreshableView().getHeaderViewsCount()
				- cars.getRefreshableView().getFooterViewsCount());

		ActivityController<PlaceActivity> place = Robolectric.buildActivity(PlaceActivity.class).setup();
		assertSame(place.get(), PlaceActivity.instance);
		// The return button only finishes the screen. destroy has to be driven explicitly before
		// instance is cleared.
		place.get().findViewById(R.id.btn_return).performClick();
		assertTrue(place.get().isFinishing());
		place.destroy();
		assertNull(PlaceActivity.instance);

		ActivityController<WhiteActivity> white = Robolectric.buildActivity(WhiteActivity.class).setup();
		assertSame(white.get(), WhiteActivity.instance);
		white.destroy();
		assertNull(WhiteActivity.instance);

		Activity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// WXEntryActivity finishes during setup itself.
		assertTrue(wx.isFinishing());
	}
}
