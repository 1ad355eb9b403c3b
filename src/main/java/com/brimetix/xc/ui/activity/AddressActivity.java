/*
 * Lists the user's shipping addresses with pull-to-refresh and opens AddressEditActivity to add
 * one. refreashData fetches through NetBiz, posts the adapter update to the UI thread and returns
 * a tip code. refreshAddr and a RESULT_OK reply in onActivityResult both start a LoadDatasTask
 * refresh, and only when the list view exists. The static instance is set in onCreate and cleared
 * in onDestroy.
 */
package com.brimetix.xc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.AddressItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

public class AddressActivity extends ListBaseActivity {
	public static AddressActivity instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		initView();
	 
		instance=this;
	}
	@Override
	protected void initView() {
		super.initView();
		TextView add_address = (TextView) this.findViewById(R.id.add_address);
		add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AddressActivity.this,
						AddressEditActivity.class);
				AddressActivity.this.startActivity(intent);
			}
		});
		// Built while mDatas is still null; refreashData supplies the data after a fetch.
		mAdapter = new AddressItemAdapter(AddressActivity.this, mDatas);
		this.setAdapter(mAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if (mXListView != null) {
				new LoadDatasTask().execute(Constants.LOAD_REFREASH);
			}
		}
	}
	private AddressItemAdapter mAdapter;

	private List<AddrEntity> mDatas = null;
 
	@Override
	public Integer refreashData() {
		// Stays -1 when the fetch finishes without throwing, whether or not it returned data; the
		// other codes mark no network or a failed fetch.
		int type = -1;
		if (!NetUtil.checkNet(this)) {
			isConnNet = false;
			isLoadingDataFromNetWork = false;
			type = Constants.TIP_ERROR_NO_NETWORK;
		} else {
			isConnNet = true;
			try {
				mDatas = null;
				mDatas = NetBiz.getShippingAddrList(); 
				if (mDatas != null) {
					// A non-null result gets a new adapter, so the list is rebound to the fresh
					// data and the empty-state view is hidden.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAdapter = null;
							mAdapter = new AddressItemAdapter(AddressActivity.this, mDatas);
							mAdapter.setDatas(mDatas); 
							AddressActivity.this.setAdapter(mAdapter);
							
							mAdapter.notifyDataSetChanged();
							setNodataEnable(false);
						} 
					});
				} else {
					// A null result keeps the current adapter, passes it null and shows the
					// empty-state view.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mAdapter.setDatas( mDatas);
							mAdapter.notifyDataSetChanged();
							setNodataEnable(true);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingDataFromNetWork = false;
				return Constants.TIP_ERROR_SERVER;
			}
		}
		return type;
	}

	@Override
	protected void onRefreshComplete() {
		// Sets pull mode back to start-only after each refresh.
		mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null; 
	}
	public void refreshAddr(){
		if (mXListView != null) {
			new LoadDatasTask().execute(Constants.LOAD_REFREASH);
		}
	}
}
