/*
 * Opens the news screen with the store running, waits until its pull-to-refresh list has data
 * rows, then checks the three expected titles in the order the server returns them.
 */
package com.brimetix.xc.misc;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetix.xc.Jobs;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.RecentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The news screen lists the first page of its type's news from the server. */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {

	/**
	 * Once headers or footers are added, ListView wraps the adapter in a HeaderViewListAdapter.
	 * Unwrapping gives counts and positions of the data rows only.
	 */
	static ListAdapter rows(PullToRefreshListView ptr) {
		ListAdapter ad = ptr.getRefreshableView().getAdapter();
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	@Test
	public void listsFirstPageOfItsType() throws Exception {
		Jobs.store(); // the server stand-in answers news/list
		RecentActivity a = Robolectric.buildActivity(RecentActivity.class).setup().get();
		final PullToRefreshListView ptr = a.findViewById(R.id.id_xlistView1);
		// Loading is asynchronous, so counts are read only after rows appear.
		Jobs.await(() -> rows(ptr).getCount() > 0);
		ListView lv = ptr.getRefreshableView();
		String[] titles = { "夏季洗车注意事项", "雨后为什么要洗车", "会员充值送洗车" };
		assertEquals(titles.length, rows(ptr).getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], ((TextView) rows(ptr).getView(i, null, lv).findViewById(R.id.id_title)).getText().toString());
	}
}
