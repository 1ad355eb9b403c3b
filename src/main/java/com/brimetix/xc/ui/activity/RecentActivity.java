/*
 * Shows news items fetched page by page. initView attaches an adapter over an empty list and
 * creates the NewsItemBiz. refreashData fetches the items for newsType and currentPage, then
 * rebuilds the adapter on the UI thread and returns a status code. onRefreshComplete resets the
 * pull direction after each refresh.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.RecentItemAdapter;
import com.bellelor.app.config.Constants;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;
import com.zhy.bean.NewsItem;
import com.zhy.biz.NewsItemBiz;

import java.util.ArrayList;
import java.util.List;

public class RecentActivity extends ListBaseActivity {

	private RecentItemAdapter mAdapter;
	/**
	 * Starts empty so the first adapter has a non-null list; each refresh replaces the reference
	 * rather than appending to it.
	 */
	private List<NewsItem> mDatas = new ArrayList<NewsItem>();
	NewsItemBiz mNewsItemBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recent);

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		mAdapter = new RecentItemAdapter(this, mDatas);
		setAdapter(mAdapter);

		mNewsItemBiz = new NewsItemBiz();
	}

	@Override
	protected void onRefreshComplete() {
		// Puts the list back to pull-from-start only, so the user can pull to refresh but is not
		// offered a pull from the end.
		mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				// The fetched page replaces mDatas outright, so after a refresh only that page is
				// listed.
				mDatas = mNewsItemBiz.getNewsItems(newsType, currentPage);

				runOnUiThread(new Runnable() {// 用于更换UI

					@Override
					public void run() {
						// A new adapter is built because the old one still holds the previous list
						// reference.
						mAdapter = null;
						mAdapter = new RecentItemAdapter(
								RecentActivity.this, mDatas);

						setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				// Return codes: TIP_ERROR_SERVER when the fetch throws, TIP_ERROR_NO_NETWORK with
				// no network, -1 on success.
				return Constants.TIP_ERROR_SERVER;
			}
		} else {
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return Constants.TIP_ERROR_NO_NETWORK;
		}
		// The UI update may still be pending here, since runOnUiThread posts it when called from
		// another thread.
		return -1;
	}

}
