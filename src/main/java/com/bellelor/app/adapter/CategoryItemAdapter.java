/*
 * Feeds a pull-to-refresh list with a product grid in which each row shows two products, row i
 * holding entries 2i and 2i+1 of mDatas. clearData switches the adapter into a loading state where
 * getCount reports one row and getView returns the single loading view, and showBanner leaves that
 * state again. Because that loading view is only inflated in setDatas, setDatas must run before
 * clearData or showBanner. Rows are recycled through a ViewHolder kept in the view tag, and
 * tapping either half opens DetailActivity with that product's id under the "id" extra.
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
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

public class CategoryItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductEntity> mDatas;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	PullToRefreshListView mXListView1;
	ImageView iv;
	private String test_url = "http://p5.img.ymatou.com/upload/staticcontent/e882862a0ae24e8ca496fc7eb4798485.jpg";
	public CategoryItemAdapter(Context context, List<ProductEntity> data,PullToRefreshListView view) {
		mContext = context;
		mDatas = data;
		mXListView1 = view;
		mInflater = LayoutInflater.from(context);
		imageLoader =ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}

	public void setDatas(List<ProductEntity> datas) {
		mDatas = datas;
		// A new loading view is inflated on every call, and changing stays null until the first
		// call, which clearData and showBanner rely on.
		changing = mInflater.inflate(R.layout.loading, null);
	}
	public void clearData(){
		// While isChanging is true, getCount and getView ignore mDatas, so dropping the list here
		// cannot make a row read from null data.
		isChanging = true;
		mDatas = null;
		iv.setVisibility(View.INVISIBLE);
		changing.setVisibility(View.VISIBLE);
		
	}
	public void showBanner(){
		isChanging = false;
		iv.setVisibility(View.VISIBLE);
		changing.setVisibility(View.INVISIBLE);
	}
	// each row shows two products
	public int getCount() {
		// Row count is the item count halved and rounded up. For example, 5 products give 5 % 2 =
		// 1, so 5 / 2 + 1 = 3 rows, and the last row holds only index 4.
		return isChanging?1:  mDatas == null ? 0 :  (mDatas.size() % 2 == 0 ?mDatas.size() /2 : mDatas.size() /2 +1 );
	}

	public Object getItem(int position) {
		return  mDatas == null ? null : mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return isChanging?   changing : createList(position, convertView);
	}

	View changing;
	boolean isChanging = false;
	View createList(final int position, View convertView) {
		final int newPos = position ;
		ViewHolder holder;
		// A recycled view is reused only if its tag is a ViewHolder. Any other view, such as the
		// untagged loading view, is replaced by a fresh inflation.
		if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == ViewHolder.class) {
            holder = (ViewHolder) convertView.getTag();
        } else {
        	convertView = mInflater.inflate(R.layout.activity_category_item, null);
                holder = new ViewHolder();
                
    			holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
				holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg); 
				holder.mSales = (TextView) convertView.findViewById(R.id.salescount_l);
				holder.id_ly = convertView.findViewById(R.id.id_ly); 
				
				holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
				holder.mImg1 = (ImageView) convertView.findViewById(R.id.id_newsImg1); 
				holder.mSales1 = (TextView) convertView.findViewById(R.id.salescount_r);
				holder.id_ly1 = convertView.findViewById(R.id.id_ly1); 
                convertView.setTag(holder);
        }
        // The left half always shows index newPos*2, so row 2 shows product 4.
        ProductEntity en = mDatas.get(newPos*2);
        if (holder.mTitle != null) {
        	holder.mTitle.setText(DataUtil.ToDBC(en.getProductName()));
		}
		if (en.getPicUrl() != null) {
			imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
		}else{
			imageLoader.displayImage(test_url, holder.mImg, options);
		}
		
		// The listener is set again on every bind, so a recycled row opens the product at its
		// current position rather than the one it was first built for.
		holder.id_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = newPos;
				if(pos<0){
					pos = 0;
				}
				ProductEntity en = mDatas.get(pos*2);
				Activity act = (Activity) mContext;
				Intent intent = new Intent(act, DetailActivity.class); 
				intent.putExtra("id", en.getProductId());  
				act.startActivity(intent);
			}
	    });
		
		if (holder.mSales != null) {
			holder.mSales.setText(en.getSalesVolume() +"人购买");
		}
		// The right half is filled only when index position*2+1 exists. With 5 products, row 2
		// tests 5 > 5, which is false, so the half is made INVISIBLE and keeps its space in the
		// layout.
		if(mDatas.size() > position*2+1){ 
			convertView.findViewById(R.id.id_ly1).setVisibility(View.VISIBLE);
			en = mDatas.get(newPos*2+1); 
			if (holder.mTitle1 != null) {
				holder.mTitle1.setText(DataUtil.ToDBC(en.getProductName()));
			}
			if (en.getPicUrl() != null) {
				imageLoader.displayImage(en.getPicUrl(),
						holder.mImg1, options);
			}else{
				imageLoader.displayImage(test_url ,
						holder.mImg1, options);
			}
			if(holder.mSales1 != null){ 
				holder.mSales1.setText(en.getSalesVolume() +"人购买");  
			}
			
			holder.id_ly1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = newPos;
					if(pos<0){
						pos = 0;
					}
					ProductEntity en = mDatas.get(pos*2+1);
					Activity act = (Activity) mContext;
					Intent intent = new Intent(act, DetailActivity.class); 
					intent.putExtra("id", en.getProductId());  
					act.startActivity(intent);
				}
		    });
		}else
			convertView.findViewById(R.id.id_ly1).setVisibility(View.INVISIBLE);
		 
		   
         
		return convertView;
	}
	 
    
    /**
     * Caches the looked-up views of both halves so a recycled row skips findViewById.
     */
    private final class ViewHolder {
    		View id_ly,id_ly1;
			TextView mTitle,mTitle1;
			TextView mContent,mContent1;
			ImageView mImg,mImg1;
			TextView  mSales,mSales1;
			TextView  mDate,mDate1;
    }
}
