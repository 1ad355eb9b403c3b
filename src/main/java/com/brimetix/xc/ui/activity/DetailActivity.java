/*
 * Shows one product's detail and comments for the id passed in the launching intent. initView
 * binds an adapter over an empty entity; refreashData fetches the detail and the first comment
 * page, then rebuilds the adapter on the UI thread. The join button opens a popup kept in
 * menuWindow so that itemsOnClick can dismiss it.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.DetailItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.CommentEntity;
import com.bellelor.app.entity.DetailEntity;
import com.bellelor.app.shareui.PublishSelectPicPopupWindow;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;

import java.util.List;

public class DetailActivity extends ListBaseActivity{

	private DetailItemAdapter mAdapter = null;
	private DetailEntity mDatas = new DetailEntity();
	private List<CommentEntity> mComs = null;
   int mProductId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt gives 0 when the extra is missing, which is the same as the field's default.
			mProductId = bundle.getInt("id");
		}
		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		mAdapter = new DetailItemAdapter(this, mDatas, mXListView);
	

		setAdapter(mAdapter);
		
		Button btn_join = (Button) findViewById(R.id.btn_join);
		btn_join.setOnClickListener(this);
		Button btn_sale = (Button) findViewById(R.id.btn_sale);
		btn_sale.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case  R.id.btn_sale:
			ToastUtils.show(this, R.string.no_payway);
			break;
		case  R.id.btn_join:
			// The popup receives the entity from the last refresh, or the empty one if no refresh
			// has finished yet.
			menuWindow = new PublishSelectPicPopupWindow(this, itemsOnClick,mDatas);
			menuWindow.showAtLocation((View) findViewById(R.id.btn_join), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
		}

	};
	@Override
	public Integer refreashData() {
		if (NetUtil.checkNet(this)) {
			isConnNet = true;
			try {
				mDatas=NetBiz.getDetail(mProductId);
				mComs=null;
				// mComs is cleared first so page 1 is requested with no earlier list, and the
				// comments start over.
				mComs=NetBiz.getCommentItems(mProductId,1,mComs);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A fresh adapter is built with both the detail and the comments rather
						// than updating the old one.
						mAdapter=null;
						mAdapter = new DetailItemAdapter(DetailActivity.this,mDatas, mXListView);
					
						mAdapter.setDatas(mDatas,mComs);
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

		// -1 means the fetch succeeded; the error constants come back only on failure or without a
		// network.
		return -1;
	}
	private PublishSelectPicPopupWindow menuWindow;

	@Override
	protected void onRefreshComplete() {
		// Only pull-from-start stays enabled after a refresh.
		mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	

}
