/*
 * Shows the shopping cart as a pull-to-refresh list. refreashData fetches the cart on the calling
 * thread, then posts UI work. That work either builds a new CartDetailAdapter linked to checkBox1,
 * or, when nothing came back, pushes the null list into an existing adapter. refreshCar starts the
 * inherited LoadDatasTask with LOAD_REFREASH once the list view exists and the first load is over.
 * onRefreshComplete limits pulling to the top edge.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.CartDetailAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.List;

public class CartDetailActivity extends ListBaseActivity {
    public static CartDetailActivity instancePay= null;
    private CartDetailAdapter mAdapter;
    private List<CarEntity> mDatas = null;
    CheckBox checkBox1=null;
    TextView totalMoney;
    RelativeLayout gopay_ly;
    CarEntity mCarEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail_main);
        initView();
        // Any extras at all make the return button visible; their content is not read.
        if(getIntent().getExtras()!=null){
            findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
        }
    }

     
    protected void initView() {
        super.initView(); 
        checkBox1=(CheckBox)findViewById(R.id.checkBox1);
    }
 
    
    /**
     * Posts its UI work through runOnUiThread. Returns -1 after a fetch, TIP_ERROR_SERVER when the
     * fetch throws and TIP_ERROR_NO_NETWORK without network.
     */
    @Override
    public Integer refreashData() {
        int what = -1;
        if (NetUtil.checkNet(this)) {
            isConnNet = true;
            try {
                // Clearing first means a throwing fetch leaves mDatas null, so the catch block
                // below hands null to the adapter.
                mDatas = null;
                mDatas = NetBiz.getShoppingCarList();
                if(mDatas!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { 
                            mAdapter=null;
                            // A fresh adapter is made for each successful load and attached
                            // through setAdapter. outCheck is linked to checkBox1 again because
                            // only the replaced adapter held that link.
                            mAdapter = new CartDetailAdapter(CartDetailActivity.this,mDatas);
                            mAdapter.setDatas(mDatas);
                            setAdapter(mAdapter);
                            mAdapter.outCheck=checkBox1;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // the adapter is only created once a list has been loaded
                            if(mAdapter!=null){
                                mAdapter.setDatas(mDatas);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mAdapter!=null){
                            mAdapter.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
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
    
    
    public void refreshCar(){
        // Does nothing before initView has provided mXListView, or while isFirstIn is still true.
        if (mXListView != null && !isFirstIn) { 
            new LoadDatasTask().execute(Constants.LOAD_REFREASH);
        }
    }
    @Override
    protected void onRefreshComplete() {  
        // Pull-up is turned off after each refresh, so the list only reloads from the top.
        mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

   


}
