/*
 * Feeds a pull-to-refresh list in which each row holds two car entries side by side, so the row
 * count is half the list size rounded up. Each row reuses a recycled view when its tag is a
 * ViewHolder. Otherwise it inflates the two-cell layout and caches the child views it looks up in
 * a new holder. The list view given to the constructor is kept so that setDatas can put a new
 * header on it.
 */
package com.bellelor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.MyCarEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyCarEntity> mList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The list view that setDatas passes to ListBaseActivity.setHeader along with a new header
     * view.
     */
    PullToRefreshListView mXListView1;

    public MyCarAdapter(Context context, List<MyCarEntity> list,
                        PullToRefreshListView mXListView) {
        this.mContext = context;
        this.mList = list;
        this.mXListView1 = mXListView;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        // The image loader and its display options are fetched once from ImageUtil, when the
        // adapter is built.
        options = ImageUtil.getOption();
    }

    /**
     * Replaces the list, and the header that an earlier call put on the list view with a newly
     * inflated one. The caller still has to notify the list so it redraws.
     */
    public void setDatas(List<MyCarEntity> list) {
        this.mList = list;
        ListBaseActivity.setHeader(mXListView1, createTop());
    }

    // Two entries per row
    @Override
    public int getCount() {
        // For example, 5 entries give 5 / 2 + 1 = 3 rows, and the third row holds only entry 4.
        // Four entries give exactly 2 rows.
        return mList == null ? 0 : (mList.size() % 2 == 0 ? mList.size() / 2
                : mList.size() / 2 + 1);
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createList(position, convertView);
    }

    View createTop() {
        // Inflated with no parent, so each call returns a new view that carries no layout params
        // from a container.
        View convertView = mInflater.inflate(R.layout.activity_group_nav, null);
        return convertView;
    }

    View createList(final int position, View convertView) {
        final int newPos = position;
        ViewHolder holder = null;

        // The test comes down to this: a recycled view whose tag is a ViewHolder is reused. A null
        // view, or one tagged with another type, gets the layout inflated again.
        if (convertView != null
                && (convertView == null || convertView.getTag().getClass() == ViewHolder.class)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(
                    R.layout.activity_buy_daily_group_item, null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_title);
            holder.mImg = (ImageView) convertView.findViewById(R.id.id_newsImg);
            holder.id_ly = convertView.findViewById(R.id.id_ly);

            holder.mTitle1 = (TextView) convertView.findViewById(R.id.id_title1);
            holder.mImg1 = (ImageView) convertView
                    .findViewById(R.id.id_newsImg1);
            holder.id_ly1 = convertView.findViewById(R.id.id_ly1);

            // The holder is stored in the tag so that the next bind of this recycled view skips
            // the findViewById lookups.
            convertView.setTag(holder);
        }
        // Row position p starts at entry 2p, which is the left cell of that row.
        MyCarEntity en = mList.get(newPos * 2);
        return convertView;
    }

    /**
     * Child views of one row: fields without a suffix belong to the left cell, and fields ending
     * in 1 belong to the right cell.
     */
    private final class ViewHolder {
        TextView mTitle, mTitle1;
        TextView mDate, mDate1;
        TextView mContent, mContent1;
        ImageView mImg, mImg1;
        int pos;
        View id_ly, id_ly1;
    }
}
