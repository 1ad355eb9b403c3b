/*
 * Shows product search results for the "key" extra. initView shows the key in the heading and
 * attaches an adapter. refreashData fetches page 1 and rebuilds the adapter on the UI thread,
 * switching on the no-data state for an empty result. loadMoreData advances currentPage and
 * fetches that page, passing a copy of the current list; the returned list then replaces mDatas on
 * the UI thread.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bellelor.app.adapter.SearchItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends ListBaseActivity {

	private SearchItemAdapter mAdapter;
	/**
	 * Null until the first refresh, so the adapter built in initView starts without a list.
	 */
	private List<ProductEntity> mDatas = null;
	/**
	 * Bundle.getString returns null for a missing key, so initView checks for null as well as
	 * empty.
	 */
	String mKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_searchlist);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mKey = extras.getString("key");
		}

		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		if (mKey != null && !mKey.equals("")) {
			TextView tv = (TextView) findViewById(R.id.textView1);
			tv.setText("搜索结果：" + mKey);
		}
		mAdapter = new SearchItemAdapter(this, mDatas);
		setAdapter(mAdapter);
	}

	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				mDatas = null;
				// Page 1 is always requested here, whatever currentPage holds, and the returned
				// list becomes mDatas.
				mDatas = NetBiz.getSearch(1, mDatas, mKey);

				runOnUiThread(new Runnable() {// 用于更换UI

					@Override
					public void run() {
						mAdapter = null;
						mAdapter = new SearchItemAdapter(SearchListActivity.this,
								mDatas);
						mAdapter.setDatas(mDatas);

						setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						// An empty result turns on the no-data state, and a non-empty one turns it
						// off again.
						setNodataEnable(mDatas.size() <= 0);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				return Constants.TIP_ERROR_SERVER;
			}
		} else {
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return Constants.TIP_ERROR_NO_NETWORK;
		}
		return -1;
	}

	@Override
	protected void onRefreshComplete() {
	}

	@Override
	public void loadMoreData() throws Exception {

		// Advanced before the request, so a currentPage of 1 asks for page 2. If getSearch throws,
		// the exception reaches the caller with currentPage already advanced.
		currentPage++;
		// The copy keeps the list the adapter is showing untouched on this thread until the swap
		// runs on the UI thread.
		final List<ProductEntity> more = NetBiz.getSearch(currentPage, new ArrayList<ProductEntity>(mDatas), mKey);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDatas = more;
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

}
