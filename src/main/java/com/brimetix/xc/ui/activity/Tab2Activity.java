package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.MyOrderAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

/**
 * Order list tab. The static instance lets other screens reach it. After a reload, takeFirst
 * hands on the newest order and takeSecond the order WorkActivity shows.
 */
public class Tab2Activity extends ListBaseActivity {

	public boolean NotFresh = false;

	public OrderDetailEntity order = null;

	public static Tab2Activity instance = null;
	private MyOrderAdapter mAdapter;

	private List<OrderDetailEntity> mDatas = null;

	int page = 1;
	
	boolean isOnCreate=true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab2_activity);
		initView();
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();
		
		mAdapter = new MyOrderAdapter(this, mDatas,
				mXListView);
		setAdapter(mAdapter);
	}

	boolean isTakeFirst = false;
	boolean isTakeSecond = false;

	/**
	 * Reloads from page 1. Returns TIP_ERROR_NO_NETWORK when offline, TIP_ERROR_SERVER when the fetch
	 * throws, and otherwise -1.
	 * The wait indicator is hidden in every case, possibly before the list is rebound on the UI
	 * thread.
	 */
	public Integer refreashData() {

		if (NetUtil.checkNet(this)) {
			showWait(true, "");
			isConnNet = true;
			try {
				
				// Restarting at page 1 keeps loadMoreData's page counter in step with the list it
				// appends to.
				page=1;
				mDatas = NetBiz.myOrderList(page);
				if (mDatas != null) {
                    runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// These are one-shot flags. Each is cleared before use, so only the
							// reload started by takeFirst/takeSecond hands an order on.
							if (isTakeFirst) {
								isTakeFirst = false;
								order = mDatas.get(0);
								WashActivity.instance.takeCall();
							}
							if (isTakeSecond) {
								isTakeSecond = false;
								for (OrderDetailEntity en : mDatas)
									if (en.getOrderId() == WorkActivity.instance.orderid)
										order = en;
								WorkActivity.instance.takeCall();
							}

							mAdapter = null;
							mAdapter = new MyOrderAdapter(Tab2Activity.this,mDatas, mXListView);
							mAdapter.setDatas(mDatas);
							setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
					});
                    
				}
			} catch (Exception e) {
				e.printStackTrace();

				isLoadingDataFromNetWork = false;
				return Constants.TIP_ERROR_SERVER;
			} finally {
				showWait(false, "");
			}
		} else {
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			return Constants.TIP_ERROR_NO_NETWORK;
		}
		return -1;

	}

	public void takeFirst() {
		isTakeFirst = true;
		new LoadDatasTask().execute(Constants.LOAD_REFREASH);
	}

	public void takeSecond() {

		isTakeSecond = true;
		new LoadDatasTask().execute(Constants.LOAD_REFREASH);

	}

	public void loadMoreData() throws Exception {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				
				page++;
				List<OrderDetailEntity> add_mDatas = NetBiz.myOrderList(page);
				if (add_mDatas != null && add_mDatas.size() > 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mDatas.addAll(add_mDatas);
							mAdapter.setDatas(mDatas);
							mAdapter.notifyDataSetChanged();

						}
					});

				}

				else {
					
					// Undoes the increment so the next attempt asks for the same page again
					// instead of skipping one.
					page--;
					showToast(R.string.a4);

				}

			} catch (Exception e) {
				e.printStackTrace();
				// the page was not loaded: the next attempt asks for it again
				page--;
				showToast(R.string.net_err);
			}
		}

	}

	@Override
	protected void onRefreshComplete() {
		mXListView.setMode(PullToRefreshBase.Mode.BOTH);

	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The first resume right after creation does not reload. Later resumes do, unless NotFresh
		// was set, which suppresses exactly one reload.
		if(isOnCreate)
		{
			isOnCreate=false;
			
		}
		else
		{
			if(NotFresh)
			{
				NotFresh=false;
			}
			else
			new LoadDatasTask().execute(Constants.LOAD_REFREASH);
		}
		
	}
}
