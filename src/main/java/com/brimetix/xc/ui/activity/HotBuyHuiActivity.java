/*
 * Shows the item list of one activity, identified by the "id" extra and titled by the "name"
 * extra, and reuses the group layout. refreashData fetches page 1 for that id and rebuilds the
 * adapter on the UI thread.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.ActivityItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

public class HotBuyHuiActivity extends ListBaseActivity{

	private ActivityItemAdapter mAdapter;
	private List<ProductEntity> mDatas = null;
   String mActivityName="";
   String mUrl="";
   int mId=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group);
		Bundle bundle = getIntent().getExtras();
		mActivityName="活动";
		if (bundle != null) {
			mId=bundle.getInt("id");
			// A missing name extra leaves null here, which initView treats like an empty name, so
			// the layout's own title text is left unchanged.
			mActivityName=bundle.getString("name");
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
		// mDatas is null until the first refresh completes.
		mAdapter = new ActivityItemAdapter(this, mDatas, mXListView,mUrl);

		setAdapter(mAdapter);
	}

	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				// Unlike GroupActivity, the current list is passed in along with page 1.
				mDatas=NetBiz.getActivityItems(mId, 1,mDatas);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdapter=null;
						mAdapter = new ActivityItemAdapter(HotBuyHuiActivity.this,mDatas, mXListView,mUrl);
					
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
	protected void onRefreshComplete() {
		// Only pull-from-start stays enabled, since this class overrides no loadMoreData.
		mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	

}
