/*
 * Shows search results two per row. Row p shows product 2p in the left cell and, when it exists,
 * product 2p+1 in the right cell, which is hidden otherwise. Rows are recycled through a
 * ViewHolder in the view tag, and each bind loads the images through the image loader and sets new
 * click listeners. A tap on either cell opens DetailActivity with that product's id as the "id"
 * extra.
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

import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.util.ImageUtil;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.DetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductEntity> mList;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public SearchItemAdapter(Context context, List<ProductEntity> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
    }

    public void setDatas(List<ProductEntity> list) {
        this.mList = list;
    }

    // Two products per row
    @Override
    public int getCount() {
        // With 5 products, 5 % 2 is 1, so there are 5 / 2 + 1 = 3 rows. With 4 products there are
        // 2 rows.
        return mList == null ? 0 : (mList.size() % 2 == 0 ? mList.size() / 2
                : mList.size() / 2 + 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns the left product of the row, so position 1 gives list index 2.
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

    View createList(final int position, View convertView) {
        final int newPos = position;
        ViewHolder holder = null;
        // A view is reused only when it is non-null and its tag is a ViewHolder. Anything else is
        // inflated again.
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

            convertView.setTag(holder);
        }
        ProductEntity en = mList.get(newPos * 2);
        if (holder.mTitle != null) {
            holder.mTitle.setText(DataUtil.ToDBC(en.getProductName()));
        }
        // A null URL skips the load, so a recycled ImageView keeps the image of the product it
        // showed before.
        if (en.getPicUrl() != null) {
            imageLoader.displayImage(en.getPicUrl(), holder.mImg, options);
        }

        // The listener captures newPos rather than the entity and reads mList when clicked. After
        // setDatas, a tap therefore resolves to index 2 * newPos of the new list.
        holder.id_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int i = 0;
                if (newPos >= 0) {
                    i = newPos;
                } else {
                    i = 0;
                }
                ProductEntity en = mList.get(i * 2);
                Activity act = ((Activity) mContext);
                Intent intent = new Intent(act, DetailActivity.class);
                intent.putExtra("id", en.getProductId());
                act.startActivity(intent);
            }
        });

        // The right cell is shown when the list has an entry at 2p+1. With 5 products, for
        // example, row 2 checks 5 > 5, which is false, so the right cell is hidden.
        if (mList.size() > position * 2 + 1) {
            convertView.findViewById(R.id.id_ly1).setVisibility(View.VISIBLE);

            en = mList.get(newPos * 2 + 1);
            if (holder.mTitle1 != null) {
                holder.mTitle1.setText(DataUtil.ToDBC(en.getProductName()));
            }
            if (en.getPicUrl() != null) {
                imageLoader.displayImage(en.getPicUrl(), holder.mImg1, options);
            }

            holder.id_ly1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    int i = 0;
                    if (newPos >= 0) {
                        i = newPos;
                    } else {
                        i = 0;
                    }
                    ProductEntity en = mList.get(i * 2 + 1);
                    Activity act = ((Activity) mContext);
                    Intent intent = new Intent(act, DetailActivity.class);
                    intent.putExtra("id", en.getProductId());
                    act.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the empty right cell still takes up its space in the
            // layout.
            convertView.findViewById(R.id.id_ly1).setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Fields without a suffix belong to the left cell, and fields ending in 1 belong to the right
     * cell.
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
