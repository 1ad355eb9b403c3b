/*
 * Lists order items as rows, each showing the shop name, price, item count, product name and
 * image. A row can also show a shop heading and a footer with a pay button, depending on the
 * entity's top and bottom flags. Views are stored by position and ignore convertView, so every row
 * keeps the listeners and text it was built with. Whenever the new list is non-empty, setDatas
 * puts a fresh header on the pull-to-refresh list view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.OrderEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.OrderDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Order items, one row each. Every row view is built once with its click handlers, then cached
 * until setDatas hands in another list.
 */
public class OrderItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderEntity> mDatas;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<View> views = new ArrayList<View>();
    /**
     * The list view that receives the header from setDatas.
     */
    PullToRefreshListView mXListView1;

    public OrderItemAdapter(Context context, List<OrderEntity> datas,
                            PullToRefreshListView mXListView) {
        this.mContext = context;
        this.mDatas = datas;
        this.mXListView1 = mXListView;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageUtil.getLoader();
        options = ImageUtil.getOption();
    }

    /**
     * A non-empty list gets a header in place of the one an earlier call put on the list view.
     * Rows built for the old list are dropped.
     */
    public void setDatas(List<OrderEntity> datas) {
        this.mDatas = datas;
        // Cached views hold text and listeners bound to the old entries, so they are discarded
        // before any row is asked for again.
        views.clear();
        // A null or empty list leaves whatever header the list view already has.
        if (mDatas != null && mDatas.size() > 0)
            ListBaseActivity.setHeader(mXListView1, createTop());
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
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
        return createList(position, convertView);
    }

    // Row views are built once and cached by position
    View createList(final int position, View convertView) {
        final int newPos = position;
        final View view;
        // The new view is kept at its own position, whatever order positions are requested in.
        if (views.size() <= position || views.get(position) == null) {
            // Text, image and flags are bound only here. Later calls for this position return the
            // cached view unchanged, so changes to an entity show only after setDatas.
            view = mInflater.inflate(R.layout.activity_order_item, null);

            final OrderEntity en = mDatas.get(newPos);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Starts OrderDetailActivity with no extras, so every row opens the same
                    // screen. mContext must be an Activity for the cast to work.
                    Activity act = ((Activity) mContext);
                    Intent intent = new Intent(act, OrderDetailActivity.class);
                    act.startActivity(intent);
                }
            });
            TextView text_shop = (TextView) view.findViewById(R.id.shop_name);
            text_shop.setText(en.getShopName());

            // Only rows flagged as top show the shop heading and the divider. Other rows hide both
            // with GONE, so neither takes up space.
            if (!en.isIsTop()) {
                view.findViewById(R.id.shop_top)
                        .setVisibility(View.GONE);
                view.findViewById(R.id.div_mar).setVisibility(View.GONE);
            }
            TextView current_price = (TextView) view
                    .findViewById(R.id.current_price);
            current_price.setText(StringUtils.getF2PString(en.getPrefPrice()));

            TextView count = (TextView) view.findViewById(R.id.textView1);
            // A product count of 3, for example, shows "X 3".
            count.setText("X " + en.getProductCount());

            TextView mTitle = (TextView) view.findViewById(R.id.id_title);
            ImageView mImg = (ImageView) view.findViewById(R.id.id_newsImg);
            if (mTitle != null) {
                mTitle.setText(en.getProductName());
            }
            // A null picture URL skips the load, leaving whatever image the layout provides.
            if (en.getPicUrl() != null) {
                imageLoader.displayImage(en.getPicUrl(), mImg, options);
            }

            // Bottom rows get the footer appended inside out_ly. Its button only shows the
            // no_payway toast.
            if (en.isIsBottom()) {
                View v = mInflater.inflate(R.layout.activity_order_foot, null);
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.out_ly);
                ll.addView(v);
                v.findViewById(R.id.button1).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                ToastUtils.show(mContext, R.string.no_payway);

                            }
                        });
            }
            // Pads the list with nulls so that set() can place the view at its own index. With two
            // views cached, position 4 adds nulls at indexes 2, 3 and 4, then sets index 4.
            // Positions 2 and 3 are built when they are first asked for.
            while (views.size() <= position)
                views.add(null);
            views.set(position, view);
        } else {
            view = views.get(position);
        }
        return view;
    }

    View createTop() {
        // Inflates a new header without a parent on every call.
        View convertView = mInflater.inflate(R.layout.activity_order_nav, null);
        return convertView;
    }
}
