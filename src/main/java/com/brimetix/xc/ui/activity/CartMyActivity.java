/*
 * Shows the shopping cart with a pay bar holding the total and a pay button. initView creates an
 * empty CartTabItemAdapter up front. After refreashData fetches the cart on the calling thread,
 * its UI work rebuilds the adapter and calls setPayEnable(true) when a list arrived. When none
 * did, or the fetch threw, it clears the rows and calls setPayEnable(false). The pay button opens
 * PayActivity for a logged-in user and LoginActivity otherwise. hadPay checks the shipping
 * addresses on a worker thread to pick which message to show.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.CartTabItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

import java.util.List;

public class CartMyActivity extends ListBaseActivity {
    public static CartMyActivity instancePay= null;
    private CartTabItemAdapter mAdapter;
    private List<CarEntity> mDatas = null;
    CheckBox checkBox1=null;
    TextView totalMoney;
    RelativeLayout gopay_ly; 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail_main);
        initView();
        if(getIntent().getExtras()!=null){
            findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
        }
    }

     
    protected void initView() {
        super.initView(); 
        Button btn_go_pay=(Button) findViewById(R.id.btn_go_pay);
        btn_go_pay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	if(LoginManager.getInstance().isLogin()){
            		openActivity(PayActivity.class);
            		// The screen is published in instancePay only on the path that opens
            		// PayActivity.
            		instancePay=CartMyActivity.this;
            	}else{
            	    Bundle bud=new Bundle();
            	    bud.putInt("flag", 1);
            	    openActivity(LoginActivity.class,bud);
            	}
            }
        });
        // Created while mDatas is still null so that the null-list branches of refreashData, which
        // call setDatas without a null check, find an adapter.
        mAdapter = new CartTabItemAdapter(this,mDatas);
        setAdapter(mAdapter);
        
        checkBox1=(CheckBox)findViewById(R.id.checkBox1);
        mAdapter.outCheck=checkBox1;
        gopay_ly=(RelativeLayout) findViewById(R.id.gopay_ly);
        totalMoney=(TextView) findViewById(R.id.textView1);
    }
 
    
    @Override
    public Integer refreashData() {
        int what = -1;
        if (NetUtil.checkNet(this)) {
            isConnNet = true;
            try {
                // Cleared first, so a throwing fetch leaves null, which the catch block passes to
                // the adapter.
                mDatas = null;
                mDatas = NetBiz.getShoppingCarList();
                if(mDatas!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { 
                            mAdapter=null;
                            mAdapter = new CartTabItemAdapter(CartMyActivity.this,mDatas);
                            mAdapter.setDatas(mDatas);
                            setAdapter(mAdapter);
                            mAdapter.outCheck=checkBox1;
                            mAdapter.notifyDataSetChanged();
                            setPayEnable(true);
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setDatas(mDatas);
                            mAdapter.notifyDataSetChanged();
                            setPayEnable(false);
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                        setPayEnable(false);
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

    @Override
    protected void onRefreshComplete() {  
        mXListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Must only be called with true when mDatas is non-null, because the loop walks it;
     * refreashData does so only in the branch that checked for null.
     */
    void setPayEnable(boolean ena){
    	if(ena){
    		gopay_ly.setVisibility(View.VISIBLE);
    		float total=0;
            for(int i=0,len=mDatas.size();i<len;i++){
            	CarEntity en=mDatas.get(i);
            	// The total adds price times quantity for each line, e.g. 12.5 × 2 plus 3 × 1
            	// gives 28.0. StringUtils.getF2PString formats it after the "合计：" (total) label.
            	total+=en.getPrefPrice()*en.getCount();
            }
            totalMoney.setText("合计："+StringUtils.getF2PString(total));
    	}else{
    		// INVISIBLE rather than GONE keeps the bar's space in the layout.
    		gopay_ly.setVisibility(View.INVISIBLE);
    	}
    	// The no-data view is shown exactly when the pay bar is hidden.
    	setNodataEnable(!ena);
    }
    
    
    public void refreshCar(){
        if (mXListView != null && !isFirstIn) { 
            new LoadDatasTask().execute(Constants.LOAD_REFREASH);
        }
    }
    
    /**
     * With at least one shipping address, the order_bad message is shown; with a null or empty
     * list, the addr_first message. A failed request only prints a stack trace. The toasts are
     * posted to the UI thread because the check runs on a worker thread.
     */
    public void hadPay(){
        new Thread(new Runnable(){ 
            @Override
            public void run() { 
                try { 
                    List<AddrEntity> list=NetBiz.getShippingAddrList();
                    
                    if(list!=null&&list.size()>0){
                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          ToastUtils.show(CartMyActivity.this,R.string.order_bad);
                        }
                     });
                    }else{
                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          ToastUtils.show(CartMyActivity.this,R.string.addr_first);
                        }
                      });
                    }
                } catch (Exception e) { 
                    e.printStackTrace();
                } 
            }
        }).start();
    }
}
