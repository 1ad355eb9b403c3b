/*
 * Shows a paged list of buy items under a fixed title, passing the "url" extra to each adapter it
 * builds. refreashData reloads page 1 into a new adapter. loadMoreData requests the next
 * currentPage into the same BuyEntity and refreshes the existing adapter.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.GroupItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.BuyEntity;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.ArrayList;

public class GroupActivity extends ListBaseActivity{

	private GroupItemAdapter mAdapter;
	private BuyEntity mDatas = null;
   String mActivityName="";
   String mUrl="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group);
		Bundle bundle = getIntent().getExtras();
		// The title is fixed here; the intent supplies only the URL.
		mActivityName="活动";
		if (bundle != null) {
			mUrl=bundle.getString("url");
		}
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		if (mActivityName != null && !mActivityName.equals("")) {
			TextView tv = (TextView) findViewById(R.id.textView1);
			tv.setText(mActivityName);
		}
		// mDatas is still null at this point; the first refresh supplies the data.
		mAdapter = new GroupItemAdapter(this, mDatas, mXListView,mUrl);

		setAdapter(mAdapter);
	}

	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				// A refresh always asks for page 1 with no earlier list, so the rows start again.
				// Failures return TIP_ERROR_SERVER, or TIP_ERROR_NO_NETWORK without a network.
				mDatas=NetBiz.getBuyItems(1,null);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdapter=null;
						mAdapter = new GroupItemAdapter(GroupActivity.this,mDatas, mXListView,mUrl);
					
						mAdapter.setDatas(mDatas);
						setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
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
	public void loadMoreData() throws Exception {
		// currentPage is advanced before the request, so each call asks for the page after the
		// last one requested.
		++currentPage;
		// The group list is swapped for a copy before getBuyItems receives mDatas. Its return
		// value is ignored, so new rows can reach the adapter only through changes to mDatas.
		mDatas.setGroupList(new ArrayList<ProductEntity>(mDatas.getGroupList()));
		NetBiz.getBuyItems(currentPage, mDatas);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdapter.setDatas(mDatas);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onRefreshComplete() {
		// Both pull directions stay enabled after a refresh, matching this screen's support for
		// loadMoreData.
		mXListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	

}
