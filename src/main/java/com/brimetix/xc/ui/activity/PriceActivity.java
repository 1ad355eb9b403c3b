/*
 * Lists the price entries held by WashActivity.instance through a PriceAdapter that also receives
 * the list view.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.bellelor.app.adapter.PriceAdapter;
import com.bellelor.app.entity.PriceEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

import java.util.List;

public class PriceActivity extends ListBaseActivity {
	private PriceAdapter mAdapter;
	private List<PriceEntity> mDatas = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_activity);
		initView();
	}

	protected void initView() {
		super.initView();
		// mDatas refers to WashActivity's own list, so WashActivity.instance must be live when
		// this screen is created.
		mDatas = WashActivity.instance.prices;
		mAdapter = new PriceAdapter(this, mDatas, mXListView);
		setAdapter(mAdapter);
	}
}
