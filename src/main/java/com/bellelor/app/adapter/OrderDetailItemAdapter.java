/*
 * Presents a single header row with a fixed title and an image loaded from a fixed address,
 * because getCount always reports one item. Built rows are kept in the views list by position. The
 * header is therefore inflated and filled on the first getView call and returned as it is
 * afterwards. The NewsItem data set through addAll or setDatas is held in mDatas, which getView
 * does not read.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻数据适配器
 **/
public class OrderDetailItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsItem> mDatas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Built row views, stored in the order they were requested. A new view is appended, so its
     * index matches its position only when positions arrive in order starting from zero.
     */
    private List<View> views = new ArrayList<View>();
    private String test_url = "http://p5.img.ymatou.com/upload/product/small/323c2c22f58044b19473adb808ce2fe5_s.jpg";
    private boolean isFirstIn = true;

    public OrderDetailItemAdapter(Context context, List<NewsItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
    }

    public void addAll(List<NewsItem> datas) {
        // Appends to the list object given to the constructor, so that list must be mutable.
        this.mDatas.addAll(datas);
    }

    public void setDatas(List<NewsItem> datas) {
        // Clears and refills the same list object in place rather than replacing the reference, so
        // the caller's list sees the change.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
    }

    @Override
    public int getCount() {
        // Always one row, whatever the size of mDatas, even when it is empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createTop(position, convertView);
    }

    View createTop(int position, View convertView) {
        View view;
        // With one row the position is 0. The first call inflates and fills the header, and later
        // calls return the cached view and ignore convertView.
        if (views.size() <= position) {
            view = mInflater.inflate(R.layout.activity_order_detail_nav, null);

            TextView mTitle = (TextView) view.findViewById(R.id.id_title);
            mTitle.setText("COWAY韩国智能电器领导者，WATER制冰机韩国COWAY");
            ImageView mImg = (ImageView) view.findViewById(R.id.id_newsImg);
            imageLoader.displayImage(test_url, mImg, options);

            views.add(view);
        } else {
            view = views.get(position);
        }
        if (isFirstIn) {
            isFirstIn = false;
        }
        return view;
    }

    /**
     * 新闻条目
     **/
    View createList(final int position, View convertView) {
        int newPos = position - 1;
        final View view;
        if (views.size() <= position) {
            view = mInflater.inflate(R.layout.activity_order_item, null);

            TextView mTitle = (TextView) view.findViewById(R.id.id_title);
            ImageView mImg = (ImageView) view.findViewById(R.id.id_newsImg);
            final NewsItem newsItem = mDatas.get(newPos);
            if (mTitle != null) {
                mTitle.setText(DataUtil.ToDBC(newsItem.getTitle()));
            }
            if (newsItem.getImgLink() != null) {
                imageLoader.displayImage(newsItem.getImgLink(), mImg, options);
            } else {
                imageLoader.displayImage(test_url, mImg, options);
            }
            views.add(view);

        } else {
            view = views.get(position);

        }
        return view;
    }
}
