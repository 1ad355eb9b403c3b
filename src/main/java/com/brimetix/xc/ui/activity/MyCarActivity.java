/*
 * Shows the user's cars in a pull-to-refresh list through MyCarAdapter. refreashData, overriding
 * the base class's refresh hook, checks the network and, when mDatas is non-null, rebuilds the
 * adapter on the UI thread. It reports the outcome to the base class as a status code. Once a
 * refresh completes, pulling is disabled.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.MyCarAdapter;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.MyCarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

public class MyCarActivity extends ListBaseActivity  {
	private MyCarAdapter mAdapter;
	/**
	 * Starts null; the adapter in initView is built over this null list.
	 */
	private List<MyCarEntity> mDatas = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		mAdapter = new MyCarAdapter(this, mDatas, mXListView);
		setAdapter(mAdapter);

	}

	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				if (mDatas != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAdapter = null;

							mAdapter = new MyCarAdapter(
									MyCarActivity.this, mDatas,
									mXListView);

							mAdapter.setDatas(mDatas);

							setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				// Failure codes for the base class: TIP_ERROR_SERVER after an exception,
				// TIP_ERROR_NO_NETWORK without network.
				return Constants.TIP_ERROR_SERVER;
			}
		} else {
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return Constants.TIP_ERROR_NO_NETWORK;
		}
		// Returned whenever the network is present and no exception was thrown, including when
		// mDatas is null and nothing was refreshed.
		return -1;
	}

	@Override
	protected void onRefreshComplete() {
		// After the first completed refresh the list can no longer be pulled to refresh again.
		mXListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

}
