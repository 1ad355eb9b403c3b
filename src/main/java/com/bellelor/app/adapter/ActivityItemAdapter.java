/*
 * Shows products two per row in a pull-to-refresh list, under a header image loaded from a URL.
 * The constructor stores the product list, the header URL and the image loader and options from
 * ImageUtil, which are shared by the header and every row. setDatas swaps the list and rebuilds
 * the header through createTop. getView hands each row to createList, which fills the left slot
 * from element 2*position and the right slot from 2*position+1 when it exists. A click on either
 * slot opens DetailActivity with that product's id, so mContext must be an Activity.
 */
package com.bellelor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

public class ActivityItemAdapter extends BaseAdapter
{
    private Context mContext;
    private List<ProductEntity> mList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * List view that receives the header built by createTop; mUrl is the image URL loaded into
     * that header.
     */
    PullToRefreshListView mXListView1;
    String mUrl;

	public ActivityItemAdapter(Context context, List<ProductEntity> datas,
			PullToRefreshListView view, String url) {
		mContext = context;
		mList = datas;
		mXListView1 = view;
		mUrl = url;
		mInflater = LayoutInflater.from(mContext);
		
		imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}
	
	public void setDatas(List<ProductEntity> datas)
	{
		mList = datas;
		// Each call builds a fresh header view in place of the one an earlier call put on the list view.
		ListBaseActivity.setHeader(mXListView1, createTop());
	}
	
	// Each row shows two products
	public int getCount() {
		// Rounds up half the product count, e.g. 5 products give 5/2 = 2 plus 1 for the odd one,
		// so 3 rows; 4 give 2; a null list gives 0.
		int s = mList == null ? 0 : mList.size() % 2 == 0 ? mList.size()/2 : mList.size()/2 + 1;
		return s;
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}
	
	public long getItemId(int arg0) {
		// The row position doubles as its id.
		return arg0;
	}

	/**
	 * Caches the view lookups of one row; fields ending in 1 belong to the right-hand product
	 * slot.
	 */
	private final class ViewHolder
	{
		TextView  mTitle;
		TextView  mContent;
		TextView  mDate;
		ImageView mImg;
		View id_ly;
		int pos;
		
		TextView  mTitle1;
		TextView  mContent1;
		TextView  mDate1;
		ImageView mImg1;
		View id_ly1;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		convertView = createList(position, convertView);
		return convertView;
	}
	
	/**
	 * Inflates the header layout, loads mUrl into its R.id.header image and stores that ImageView
	 * as the view's tag.
	 */
	View createTop()
	{
		View convertView = mInflater.inflate(R.layout.activity_group_nav, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.header);
        imageLoader.displayImage(mUrl, iv, options);
        convertView.setTag(iv);
        return convertView;
	}
	
	View createList(final int position, View convertView)
	{
		final int newPos = position;
        final ViewHolder holder;
        if (convertView != null) {
            // A recycled view is reused only if its tag is a ViewHolder; any other tag, such as
            // the ImageView on a header from createTop, gets a freshly inflated row instead.
            if (convertView == null || convertView.getTag().getClass() == ViewHolder.class) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.activity_buy_daily_group_item, null);
                holder = new ViewHolder();
                holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
                holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
                holder.id_ly = convertView.findViewById(R.id.id_ly);
                
                holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
                holder.mImg1 = (ImageView) convertView.findViewById(R.id.id_newsImg1);
                holder.id_ly1 = convertView.findViewById(R.id.id_ly1);
                convertView.setTag(holder);
            }
        } else {
            convertView = mInflater.inflate(R.layout.activity_buy_daily_group_item, null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
            holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
            
            holder.id_ly = convertView.findViewById(R.id.id_ly);
            
            holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
            holder.mImg1 = (ImageView) convertView.findViewById(R.id.id_newsImg1);
            holder.id_ly1 = convertView.findViewById(R.id.id_ly1);
            convertView.setTag(holder);
        }
        
        // Left slot is the even index, e.g. row 2 shows element 4.
        ProductEntity en = mList.get(newPos * 2);
        
        if (holder.mTitle != null) {              
        	holder.mTitle.setText(DataUtil.ToDBC(en.getProductName()));
        }

        if(en.getPicUrl()!=null) {
            imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
        }
        
        // The listener is set again on every bind so that it captures this row's position; it
        // reads mList when clicked, so it uses the list current at that time.
        holder.id_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A negative position is clamped to 0 before indexing.
				int ppos = newPos >= 0 ? newPos : 0;
				ProductEntity en = mList.get(ppos * 2);
		        // The cast means this adapter works only with an Activity context.
		        Activity act = ((Activity)mContext);
		        Intent intent = new Intent(act, DetailActivity.class);
		        intent.putExtra("id", en.getProductId());
		        act.startActivity(intent);
			}
		});
        
        // The right slot exists only when the list reaches index 2*position+1, e.g. 5 products at
        // row 2: 5 > 5 is false, so the slot is hidden.
        if(mList.size() > (position*2 + 1))
        {
        	convertView.findViewById(R.id.id_ly1).setVisibility(View.VISIBLE);
        	en = mList.get(newPos * 2 + 1);
        	 if (holder.mTitle1 != null) {              
         		holder.mTitle1.setText(DataUtil.ToDBC(en.getProductName()));
             }

        	 if(en.getPicUrl()!=null) {
                 imageLoader.displayImage(en.getPicUrl(), holder.mImg1, options);
             }
        	 
        	 holder.id_ly1.setOnClickListener(new View.OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				int ppos = newPos >= 0 ? newPos : 0;
    		        ProductEntity en = mList.get(ppos * 2 + 1);
    		        Activity act = ((Activity)mContext);
    		        Intent intent = new Intent(act, DetailActivity.class);
    		        intent.putExtra("id", en.getProductId());
    		        act.startActivity(intent);
     			}
     		});
        }
        else
        {
        	// INVISIBLE rather than GONE keeps the slot's layout space.
        	convertView.findViewById(R.id.id_ly1).setVisibility(View.INVISIBLE);
        }
        return convertView;
	}
	
	
}
