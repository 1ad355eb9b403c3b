/*
 * Lists hot-selling products two to a row under a banner header, with a loading mode for reloads.
 * setDatas installs the header, whose banner opens GroupActivity, and inflates one loading view.
 * clearData switches to the loading mode, and showBanner switches back. Otherwise each row p binds
 * products 2p and 2p+1 with name, image and sales count, and a tap opens DetailActivity with the
 * product id.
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
import com.brimetix.xc.ui.activity.GroupActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

/**
 * 描述：热销商品列表适配器，每行显示两个商品<br>
 */
public class HotTabItemAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<ProductEntity> mDatas;

	PullToRefreshListView mXListView1;
	private ImageLoader imageLoader;
    private DisplayImageOptions options;
    
    /**
     * The single loading view, returned as the only row while isChanging is true.
     */
    View changing ;
    
	public HotTabItemAdapter(Context context, List<ProductEntity> data, PullToRefreshListView xl) {
		this.mContext = context;
		this.mDatas = data;
		this.mXListView1 = xl;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
	}

	/**
	 * Creates iv and changing, so it must run before clearData or showBanner. Each call replaces
	 * the header that an earlier call put on the list view and inflates a new loading view.
	 */
	public void setDatas(List<ProductEntity> datas) {
		this.mDatas = datas;
		ListBaseActivity.setHeader(mXListView1, createTop());
		changing = mInflater.inflate(R.layout.loading, null);
	}
	/**
	 * While true, the adapter shows one loading row whatever the data holds.
	 */
	boolean isChanging = false;
	/**
	 * Drops the product list, hides the banner and shows the loading view. The list view reflects
	 * the new count only after the adapter is notified of the change.
	 */
	public void clearData(){
		isChanging = true;
        this.mDatas = null;
        iv.setVisibility(View.INVISIBLE);
        changing.setVisibility(View.VISIBLE);
	}
	/**
	 * Does not restore any products. Until setDatas supplies a new list after clearData, getCount
	 * returns 0.
	 */
	public void showBanner(){
		isChanging = false;
        iv.setVisibility(View.VISIBLE);
        changing.setVisibility(View.INVISIBLE);
	}

	@Override
	public int getCount() {
		// For example, 7 products give 3 full rows plus 1 half row, so 4.
		return isChanging ? 1 : (mDatas == null ? 0 : (mDatas.size() % 2 == 0 ? mDatas.size() / 2 : mDatas.size() / 2 + 1));
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In loading mode the same changing view is returned for the single row.
		return isChanging ? changing  : createList(position, convertView);
	}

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

		TextView mSales;
		TextView mSales1;
	}

	/**
	 * The banner image of the current header. clearData and showBanner toggle it.
	 */
	ImageView iv;
	View createTop() {
		View convertView = mInflater.inflate(R.layout.activity_hot_nav, null);
		iv = ((ImageView) convertView.findViewById(R.id.imageView1));
		imageLoader.displayImage(test_url, iv, options);
		// The tap passes the banner's own image URL to GroupActivity as the "url" extra.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity act = (Activity)mContext;
				Intent intent = new Intent(act, GroupActivity.class);
                intent.putExtra("url", test_url);
                act.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Converts dp to pixels, and adding 0.5 before truncation rounds to nearest. For example, 94
	 * dp at density 2.625 gives 246.75 + 0.5 = 247.25, which becomes 247.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private String test_url = "http://p5.img.ymatou.com/upload/staticcontent/e882862a0ae24e8ca496fc7eb4798485.jpg";
	
	/**
	 * 每行显示第 position*2 和 position*2+1 个商品
	 */
	View createList(int position, View convertView) {

		final int newPos = position;
		ViewHolder holder;
		// A null tag is checked first, so getClass is called only on a real tag. Any
		// non-ViewHolder tag also forces a fresh inflate.
		if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != ViewHolder.class) {
			convertView = mInflater.inflate(R.layout.activity_hot_item, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
			holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
			holder.mSales = (TextView) convertView.findViewById(R.id.salescount_l);
			holder.id_ly = convertView.findViewById(R.id.id_ly);

			holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
			holder.mImg1 = (ImageView) convertView.findViewById(R.id.id_newsImg1);
			holder.mSales1 = (TextView) convertView.findViewById(R.id.salescount_r);
			holder.id_ly1 = convertView.findViewById(R.id.id_ly1);
			
			// The negative top padding shifts the row content up 94 dp. It is set only at inflate,
			// and recycled rows keep it.
			convertView.setPadding(0, -dip2px(mContext, 94), 0, 0);
			convertView.setTag(holder);;
			convertView.bringToFront();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row p always has a left product at index 2p, because getCount rounds up.
		ProductEntity en = mDatas.get(newPos * 2);

		if (holder.mTitle != null) {
			holder.mTitle.setText(DataUtil.ToDBC(en.getProductName()));
		}

		if (en.getPicUrl() != null) {
			imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
		}else{
			imageLoader.displayImage(test_url, holder.mImg, options);
		}
		
		if (holder.mSales != null) {
			// Sales volume followed by the "people bought" label.
			holder.mSales.setText(en.getSalesVolume()+"人购买");
		}

		holder.id_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int pos = (newPos) >= 0 ? newPos : 0;
				ProductEntity en = mDatas.get(pos * 2);
				Activity act = (Activity) mContext;
				Intent intent = new Intent(act, DetailActivity.class);
				intent.putExtra("id", en.getProductId());
				act.startActivity(intent);
			}

		});

		// Same parity rule as the left and right halves elsewhere: the right half is bound only
		// when index 2p+1 exists, and is otherwise hidden while keeping its space.
		if (mDatas.size() > (position * 2 + 1)) {
			convertView.findViewById(R.id.id_ly1).setVisibility(View.VISIBLE);
			ProductEntity en1 = mDatas.get(newPos * 2 + 1);
			if (holder.mTitle1 != null) {
				holder.mTitle1.setText(DataUtil.ToDBC(en1.getProductName()));
			}

			if (en1.getPicUrl() != null) {
				imageLoader.displayImage(en1.getPicUrl(), holder.mImg1, options);
			}else{
				imageLoader.displayImage(test_url, holder.mImg1, options);
			}
			
			if (holder.mSales1 != null) {
				holder.mSales1.setText(en1.getSalesVolume()+"人购买");
			}

			holder.id_ly1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (newPos) >= 0 ? newPos : 0;
					ProductEntity en = mDatas.get(pos * 2 + 1);
					Activity act = (Activity) mContext;
					Intent intent = new Intent(act, DetailActivity.class);
					intent.putExtra("id", en.getProductId());
					act.startActivity(intent);
				}

			});

		} else {
			convertView.findViewById(R.id.id_ly1).setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
