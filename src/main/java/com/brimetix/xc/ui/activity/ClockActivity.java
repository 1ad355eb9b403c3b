/*
 * Lists the products returned by getClockItems in a pull-to-refresh list that only reloads from
 * the top. refreashData fetches page 1 on the calling thread and posts a rebuild of the
 * ClockItemAdapter to the UI thread. On success it sets isLoadingDataFromNetWork and records the
 * refresh time for newsType through AppUtil. Failures and a missing network clear that flag and
 * return an error code.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.ClockItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.AppUtil;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

public class ClockActivity extends ListBaseActivity {
    private ClockItemAdapter mAdapter;
    private List<ProductEntity> mDatas = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        initView();
    }

     
    protected void initView() {
        super.initView();
        mAdapter = new ClockItemAdapter(this,mXListView);
        // mDatas is still null here, so the adapter holds no list until the first refresh.
        mAdapter.setDatas(mDatas);
        setAdapter(mAdapter);
    }

    /**
     * Returns -1 after a fetch, TIP_ERROR_SERVER when the fetch throws and
     * TIP_ERROR_NO_NETWORK without network.
     */
    @Override
    public Integer refreashData() {
        int what = -1;
        if (NetUtil.checkNet(this)) {
            isConnNet = true;
            try {
                mDatas = null;
                mDatas = NetBiz.getClockItems(1, mDatas);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() { 
                        mAdapter=null;
                        mAdapter = new ClockItemAdapter(ClockActivity.this,mXListView);
                        mAdapter.setDatas(mDatas);
                        setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Only a fetch that did not throw marks the data as network-loaded and saves a
                // refresh time. The posted UI rebuild above may still be pending when this runs.
                isLoadingDataFromNetWork = true;
                AppUtil.setRefreashTime(this, newsType);
            } catch (Exception e) {
                e.printStackTrace();
                what = Constants.TIP_ERROR_SERVER;
                isLoadingDataFromNetWork = false;
                return what;
            }
        } else {
            isConnNet = false;
            what = Constants.TIP_ERROR_NO_NETWORK;
            isLoadingDataFromNetWork = false;
        }
        return what;
    }
 
    @Override
    protected void onRefreshComplete() {  
        // Only pulling from the top stays enabled after each refresh.
        mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
