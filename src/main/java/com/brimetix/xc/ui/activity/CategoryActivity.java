/*
 * Lists the products of one category with pull-to-refresh and load-more. The category number comes
 * from the "category" extra and picks both the title and the request. refreashData and changeData
 * fetch page 1 on the calling thread and replace mDatas: the first builds a new adapter, the
 * second reuses the current one after showBanner. loadMoreData advances the inherited currentPage
 * and swaps in the returned list on the UI thread. onRefreshComplete enables pulling at both ends
 * so load-more stays reachable.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bellelor.app.adapter.CategoryItemAdapter;
import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.config.Constants;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends ListBaseActivity {
    private CategoryItemAdapter mAdapter;
    private List<ProductEntity> mDatas = null;
    int mCategory=0;
     
    int[] ids_category=new int[]{R.string.cat1,R.string.cat2,R.string.cat3,R.string.cat4,R.string.cat5,R.string.cat6,R.string.cat7};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        Bundle extras = getIntent().getExtras(); 
        if (extras != null) {
            mCategory = extras.getInt("category");
            // The seven titles are indexed by category minus one, so the extra must be 1 to 7:
            // category 3 gives R.string.cat3.
            String title=getResources().getString(ids_category[mCategory-1]); 
            TextView textView2=(TextView) findViewById(R.id.textView2);
            textView2.setText(title);
        }
        
        initView();
    }

     
    protected void initView() {
        super.initView();
        if (btn_return != null) {
            btn_return.setVisibility(View.VISIBLE);
        }
        
        // Starts with the null list; the first refreashData replaces this adapter with one built
        // from fetched data.
        mAdapter = new CategoryItemAdapter(this,mDatas,mXListView);
         
        setAdapter(mAdapter);
    }

    @Override
    public Integer refreashData() {
        int what = -1;
        if (NetUtil.checkNet(this)) {
            isConnNet = true;
            try {
                mDatas = null;
                mDatas = NetBiz.getHotItems(1, mDatas, mCategory);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() { 
                        mAdapter=null;
                        mAdapter = new CategoryItemAdapter(CategoryActivity.this,mDatas,mXListView);
                        mAdapter.setDatas(mDatas);
                        setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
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
    public void loadMoreData() throws Exception {
        currentPage++;
        final List<ProductEntity> more;
        try {
            // getHotItems gets a new ArrayList copy of the shown list rather than mDatas itself,
            // and what it returns replaces mDatas on the UI thread. If mDatas is still null,
            // building the copy throws, and the catch turns that into a rolled-back page and a
            // rethrow.
            more = NetBiz.getHotItems(currentPage, new ArrayList<ProductEntity>(mDatas), mCategory);
        } catch (Exception e) {
            // No page arrived, so the next load-more asks for the same page again.
            currentPage--;
            throw e;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDatas = more;
                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onRefreshComplete() {  
        // BOTH keeps pull-up, and so loadMoreData, available after every refresh, unlike the
        // top-only cart screens.
        mXListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public Integer changeData() {
        int what = -1;
        if (NetUtil.checkNet(this)) {
            isConnNet = true;
            try {
                mDatas = null;
                mDatas = NetBiz.getHotItems(1, mDatas, mCategory);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike refreashData, this keeps the existing adapter and calls
                        // showBanner on it before the new data goes in.
                        mAdapter.showBanner(); 
                        mAdapter.setDatas(mDatas);
                        setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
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


}
