/*
 * Lists group-buy products two to a row under a banner header whose image URL is given to the
 * constructor. setDatas takes the product list from BuyEntity.getGroupList and installs a new
 * header. getCount reports half the product count rounded up, and createList binds products 2p and
 * 2p+1 into the left and right halves of row p. Tapping either half opens DetailActivity with that
 * product's id in the "id" extra.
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
import com.bellelor.app.entity.BuyEntity;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

/**
 * 描述：团购商品列表适配器，每行显示两个商品<br>
 */
public class GroupItemAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private BuyEntity mDatas;
	private List<ProductEntity> mList;
	/**
	 * The banner image URL shown by createTop.
	 */
	String mUrl;

	PullToRefreshListView mXListView1;
	
	private ImageLoader imageLoader;
    private DisplayImageOptions options;

	public GroupItemAdapter(Context context, BuyEntity datas, PullToRefreshListView xl, String url) {
		this.mContext = context;
		this.mDatas = datas;
		this.mXListView1 = xl;
		mUrl = url;
		mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
	}

	/**
	 * Each call replaces the header that an earlier call, of this or another adapter, put on the list view.
	 */
	public void setDatas(BuyEntity datas) {
		this.mDatas = datas;
		this.mList = datas.getGroupList();
		ListBaseActivity.setHeader(mXListView1, createTop());
	}

	@Override
	public int getCount() {
		// Rows are the product count halved and rounded up. For example, 5 products give 3 rows,
		// and the last row has only a left product. Before setDatas, mList is null and the count
		// is 0.
		return mList == null ? 0 :(mList.size()%2==0?mList.size()/2:mList.size()/2+1);
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's left product.
		return mList == null ? null : mList.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createList(position, convertView);
	}

	/**
	 * Caches a row's left fields (no suffix) and right fields (suffix 1) so a recycled row skips
	 * findViewById.
	 */
	private final class ViewHolder {
		TextView mTitle;
		ImageView mImg;

		TextView mContent;
		TextView mDate;
		View id_ly;

		TextView mTitle1;
		ImageView mImg1;

		TextView mContent1;
		TextView mDate1;
		View id_ly1;
		
		int pos;
	}

	View createTop() {
		View convertView = mInflater.inflate(R.layout.activity_group_nav, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.header);
	    imageLoader.displayImage(mUrl, iv, options);
		// The header's tag is an ImageView, not a ViewHolder. createList's tag-class check
		// therefore never binds this view as a row.
		convertView.setTag(iv);
		return convertView;
	}

    /**
     * Image loaded when a product has no picture URL.
     */
    private String test_url = "http://p5.img.ymatou.com/upload/staticcontent/e882862a0ae24e8ca496fc7eb4798485.jpg";
	private String[] urls = {"http://p5.img.ymatou.com/upload/staticcontent/690221afe5254283968832900c2d54af.jpg","http://p5.img.ymatou.com/upload/staticcontent/e9cb83eb53394847986b1e767f3d2ba9.jpg","http://p5.img.ymatou.com/upload/staticcontent/94e76f68901a46068587fdbe02938260.jpg"};

	/**
	 * 每行显示第 position*2 和 position*2+1 个商品
	 */
	View createList(int position, View convertView) {

		final int newPos = position;
		ViewHolder holder;
		// A recycled view is reused only when its tag is a ViewHolder. Otherwise a fresh row is
		// inflated and tagged.
		if (convertView == null || (convertView != null && convertView.getTag().getClass() != ViewHolder.class)) {
			convertView = mInflater.inflate(R.layout.activity_buy_daily_group_item, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
			holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
			holder.id_ly = convertView.findViewById(R.id.id_ly);
			
			holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
			holder.mImg1 = (ImageView) convertView.findViewById(R.id.id_newsImg1);
			holder.id_ly1 = convertView.findViewById(R.id.id_ly1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductEntity en = mList.get(newPos*2);
		
		if (holder.mTitle != null) {
			holder.mTitle.setText(DataUtil.ToDBC(en.getProductName()));
		}

		if (en.getPicUrl() != null) {
            imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
        }else{
            imageLoader.displayImage(test_url, holder.mImg, options);
        }
		
 
		// The listener is replaced on every bind, so a recycled row opens the product for its
		// current position. That position is captured in newPos.
		holder.id_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int pos = (newPos)>=0?newPos:0;
				ProductEntity en = mList.get(pos*2);
				Activity act = (Activity)mContext;
				Intent intent = new Intent(act, DetailActivity.class);
                intent.putExtra("id", en.getProductId());
                act.startActivity(intent);
			}
			
		});
		
		// The right half exists only when the list has more than 2p+1 items. With 5 products, row
		// 2 checks 5 > 5, which is false, so the right half is hidden. INVISIBLE, not GONE, keeps
		// its space in the layout.
		if(mList.size()>(position*2+1)){
			convertView.findViewById(R.id.id_ly1).setVisibility(View.VISIBLE);
			ProductEntity en1 = mList.get(newPos*2+1);
			if (holder.mTitle1 != null) {
				holder.mTitle1.setText(DataUtil.ToDBC(en1.getProductName()));
			}

			if (en1.getPicUrl() != null) {
	            imageLoader.displayImage(en1.getPicUrl(), holder.mImg1, options);
	        }else{
	            imageLoader.displayImage(test_url, holder.mImg1, options);
	        }
	 
			holder.id_ly1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (newPos)>=0?newPos:0;
					ProductEntity en = mList.get(pos*2+1);
					Activity act = (Activity)mContext;
					Intent intent = new Intent(act, DetailActivity.class);
	                intent.putExtra("id", en.getProductId());
	                act.startActivity(intent);
				}
				
			});
			
		}else{
			convertView.findViewById(R.id.id_ly1).setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
