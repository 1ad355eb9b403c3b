/*
 * Feeds a list view from a list of NewsItem: each row shows the item's title, passed through
 * DataUtil.ToDBC, and its picture, loaded in the background by the ImageLoader with ImageUtil's
 * display options. Rows are recycled through a ViewHolder kept in the row view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.bellelor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.util.ImageUtil;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.bean.NewsItem;
import com.zhy.csdn.DataUtil;

import java.util.List;

/**
 * 新闻数据适配器: one row per news item, its title and picture.
 **/
public class RecentItemAdapter extends BaseAdapter {
	/**
	 * The caller's list, held as given; getCount treats null as empty, so the list then asks for
	 * no rows.
	 */
	private List<NewsItem> mDatas;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public RecentItemAdapter(Context context, List<NewsItem> datas) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays with its row only while the list keeps
		// its order.
		return position;
	}

	/**
	 * Caches a row's two child views so that a recycled row needs no new lookups.
	 */
	private final class ViewHolder {
		TextView mTitle;
		ImageView mImg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_recent_item, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
			holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the views cached when it was inflated; its old title and
			// picture are overwritten below.
			holder = (ViewHolder) convertView.getTag();
		}
		NewsItem item = mDatas.get(position);
		holder.mTitle.setText(DataUtil.ToDBC(item.getTitle()));
		// A null link shows the default picture.
		imageLoader.displayImage(item.getImgLink(), holder.mImg, options);
		return convertView;
	}
}
