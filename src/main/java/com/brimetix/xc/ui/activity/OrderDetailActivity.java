/*
 * Shows a pull-to-refresh list of NewsItem rows through an OrderDetailItemAdapter built over
 * mDatas. refreashData only checks the network, and onRefreshComplete puts the list back into
 * pull-from-start mode after each refresh.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.OrderDetailItemAdapter;
import com.bellelor.app.config.Constants;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;
import com.zhy.bean.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ListBaseActivity 
{
	private OrderDetailItemAdapter mAdapter;
	/**
	 * Handed to the adapter by reference. This class adds nothing to it, so the list starts empty.
	 */
	private List<NewsItem> mDatas = new ArrayList<NewsItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initView();
	}
	
	protected void initView()
	{
		super.initView();
        mAdapter = new OrderDetailItemAdapter(this, mDatas);
        setAdapter(mAdapter);
	}

	@Override
	public Integer refreashData()
	{
		// With a network connection, refreashData marks the screen connected and returns -1.
		// Without one, it also clears the loading flag and returns TIP_ERROR_NO_NETWORK.
		boolean networkState = NetUtil.checkNet(this);
		if (networkState)
		{
			isConnNet=true;
			return -1;
		}else{
			isConnNet=false;
			isLoadingDataFromNetWork=false;
			return Constants.TIP_ERROR_NO_NETWORK;	
		}
	}

	@Override
	protected void onRefreshComplete() 
	{
		// After a refresh completes, only pulling down from the top is enabled.
		mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
}
