/*
 * Pages through local drawable resources, one page per id in the array. In infinite-loop mode the
 * count is Integer.MAX_VALUE and positions wrap modulo the array length. Each real position's
 * ImageView is built once and cached in views, so the recycled view that RecyclingPagerAdapter
 * passes in is ignored. A tap opens WebActivity with a fixed page and title, but only if canClick
 * was true when that view was built.
 */
package com.bellelor.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context mContext;
    private int size;
    private boolean isInfiniteLoop;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private int[] mData;


    public ImagePagerAdapter(Context context, int[] data) {
        this.mContext = context;
        this.mData = data;
        // The length is fixed at construction and used as the wrap modulus.
        this.size = data.length;
        isInfiniteLoop = false;
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : mData.length;
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // For example, size 3 and position 10 give 10 % 3 = 1.
        return isInfiniteLoop ? position % size : position;
    }

    /**
     * Cached page views, indexed by real position. Slots not yet built hold null.
     */
    List<View> views = new ArrayList<View>();
    /**
     * Read only when a page is first built, so setCanClick has no effect on pages already cached.
     */
    boolean canClick = true;

    @Override
    public View getView(int position, View view, ViewGroup container) {
        final int realPosition = getPosition(position);
        View itemView;

        // A view is built once for each real position and kept at that index.
        if (views.size() <= realPosition || views.get(realPosition) == null) {

            ImageView imgView = new ImageView(mContext);
            imgView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            itemView = imgView;
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setBackgroundColor(mContext.getResources().getColor(R.color.default_color));
            // Pads the list with nulls so set can write at any index. For example, if position 2
            // is requested first on an empty list, the result is null, null, view.
            while (views.size() <= realPosition)
                views.add(null);
            views.set(realPosition, imgView);
            int id = mData[realPosition];
            // The id is a drawable resource used as the page background.
            imgView.setBackgroundResource(id);
            if (canClick) {
                imgView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The context must be a ListBaseActivity, or this cast throws. The Bundle
                        // carries the page URL under "key" and a string resource under "title".
                        ListBaseActivity act = (ListBaseActivity) mContext;
                        Bundle b = new Bundle();
                        b.putString("key", "http://eqxiu.com/s/hbWLf8f5");
                        b.putString("title", act.s(R.string.a8));
                        act.openActivity(WebActivity.class, b);
                    }
                });

            }

        } else {
            itemView = views.get(realPosition);
        }

        return itemView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
