/*
 * Shows one product per row. Tapping a row opens DetailActivity with the product id, and its buy
 * button opens a bottom popup for that product. setDatas keeps the list and builds a parallel
 * DetailEntity list in the same order, so index i in both lists is the same product, which lets
 * the buy button hand the popup the matching entry. Each setDatas call also installs a freshly
 * inflated top view as the list header. menuWindow holds the most recently opened popup, and
 * itemsOnClick dismisses it and clears the field.
 */
package com.bellelor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.DetailEntity;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.shareui.PublishSelectPicPopupWindow;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class ClockItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductEntity> mList = null;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	PullToRefreshListView mXListView1;
	List<DetailEntity> mDetailList = null;
	
	public ClockItemAdapter(Context context ,PullToRefreshListView view) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mXListView1 = view;
		imageLoader =ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}

	public void setDatas(List<ProductEntity> datas) {
		// A null list is ignored, leaving the current data, detail list and header as they were.
		if(datas != null){
			mList = datas; 
			
			// An empty list replaces mList but leaves mDetailList at its earlier value. getCount
			// then returns 0, so no buy button reads it.
			if(datas != null && datas.size() > 0){
				mDetailList = new ArrayList<DetailEntity> ();
				for(int i = 0; i<datas.size();i++){
					ProductEntity pen = datas.get(i);
					DetailEntity en = new  DetailEntity();
					en.setProductName(pen.getProductName());
					en.setPrefPrice(pen.getPrefPrice());
					en.setOrigPrice(pen.getOrigPrice());
					en.setPicUrl(pen.getPicUrl());
					// The SKU lists are shared by reference with the ProductEntity, so changes
					// through either object show in both.
					en.SkuInfoList = pen.SkuInfoList;
					en.SkusList = pen.SkusList;
					mDetailList.add(en);
				}
			}
		
			
			// The header is replaced on every non-null setDatas call, including an empty list.
			ListBaseActivity.setHeader(mXListView1, createTop());
		}
	}
    
	public int getCount() {
		return  mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return  mList == null ? null :  mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	 
		return   createList(position,convertView);
	}
	
	

	private String test_url = "http://p5.img.ymatou.com/upload/staticcontent/e882862a0ae24e8ca496fc7eb4798485.jpg";

	View createTop( ) {
		View convertView = mInflater.inflate(R.layout.activity_clock_top, null);
		 

 
        return convertView;
	}
	View createList(final int position, View convertView) {
		 
		ViewHolder holder;
		// A recycled view is reused when its tag is a ViewHolder. Otherwise the item layout is
		// inflated and its views are cached in a new holder.
		if (convertView != null && convertView.getTag().getClass() == ViewHolder.class) {
            holder = (ViewHolder) convertView.getTag();
        } else {
        	convertView = mInflater.inflate(R.layout.activity_clock_item, null);
                holder = new ViewHolder();
                
    			holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
				holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg); 
				 
				
				holder.id_ly = convertView.findViewById(R.id.id_ly); 
				
				
				holder.mGoBuy = (Button) convertView.findViewById(R.id.id_go_buy);
			
                convertView.setTag(holder);
        }
        ProductEntity en = mList.get(position);
        if (holder.mTitle != null) {
        	// A missing product name becomes an empty string before the width conversion.
        	holder.mTitle.setText(DataUtil.ToDBC((en.getProductName() ==null ? "":en.getProductName())));
		}
		if (en.getPicUrl() != null) {
			imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
		}else{
			imageLoader.displayImage(test_url, holder.mImg, options);
		}
		
		if(holder.id_ly != null){
			// Rebinding the listener on every call keeps a recycled row pointing at its current
			// position.
			holder.id_ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = position  ;
					if(pos<0){
						pos = 0;
					}
					ProductEntity en = mList.get(pos);
					Activity act = (Activity) mContext;
					Intent intent = new Intent(act, DetailActivity.class); 
					intent.putExtra("id", en.getProductId());  
					act.startActivity(intent);
				}
		    });
		}
		 
		// 购买
		
		if(holder.mGoBuy != null){
			holder.mGoBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// Each tap builds a new popup for mDetailList at this position and shows
						// it at the bottom centre of the list view, with no offset.
						menuWindow = null;
						menuWindow = new PublishSelectPicPopupWindow(((Activity) mContext),
								itemsOnClick,	mDetailList.get(position));
						menuWindow.showAtLocation(mXListView1,	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
		}

		 
		return convertView ;
	}
	

	private PublishSelectPicPopupWindow menuWindow = null;
	/**
	 * Shared by every popup this adapter opens. It dismisses the popup in menuWindow and then
	 * clears the field.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

	    public void onClick(View v) {
	    	menuWindow.dismiss();
	    	menuWindow = null;
	    }
	};
	
    
    /**
     * Holds the four views each row binds, found once per inflated row.
     */
    private final class ViewHolder {
    		View id_ly;
			TextView mTitle;
			ImageView mImg;
			Button mGoBuy;
    }
}
