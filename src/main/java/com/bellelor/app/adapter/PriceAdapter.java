/*
 * Lists price options with a name, description, price and checkbox, and checks the row whose
 * position equals the index stored in LoginManager. Tapping a checkbox unchecks the previously
 * remembered one and saves the tapped position as the new index. It also hands the entity to
 * WashActivity.instance.price and finishes the hosting activity. Rows reuse recycled views through
 * a ViewHolder kept in the tag.
 */
package com.bellelor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.PriceEntity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.WashActivity;

import java.util.List;

public class PriceAdapter extends BaseAdapter {
    private Context mContext;
    private List<PriceEntity> mList;
    private LayoutInflater mInflater;
    PullToRefreshListView mXListView1;
    /**
     * Index of the selected row, read from LoginManager once at construction. Later selections
     * write to LoginManager but do not update this field.
     */
    int price = 0;
    /**
     * Checkbox of the last row bound at the selected index. The next tap unchecks it.
     */
    CheckBox old;

    public PriceAdapter(Context context, List<PriceEntity> list,
                        PullToRefreshListView mXListView) {
        this.mContext = context;
        this.mList = list;
        this.mXListView1 = mXListView;
        mInflater = LayoutInflater.from(context);
        price = LoginManager.getInstance().getPrice();
    }

    public void setDatas(List<PriceEntity> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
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

        ViewHolder holder = null;
        if (convertView != null
                && (convertView == null || convertView.getTag().getClass() == ViewHolder.class)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.price_item, null);
            holder = new ViewHolder();
            holder.id_txt_all_info = (TextView) convertView
                    .findViewById(R.id.id_txt_all_info);
            holder.id_txt_all_info1 = (TextView) convertView
                    .findViewById(R.id.id_txt_all_info1);
            holder.id_txt_price = (TextView) convertView
                    .findViewById(R.id.id_txt_price);

            holder.checkBox1 = (CheckBox) convertView
                    .findViewById(R.id.checkBox1);

            convertView.setTag(holder);
        }
        final PriceEntity en = mList.get(position);
        holder.id_txt_all_info.setText(en.getProductName());
        holder.id_txt_all_info1.setText(en.getProductDesc());
        holder.id_txt_price.setText(StringUtils.getF2PString(en.getProductPrice()));
        // Set on every bind so the listener captures this row's position and entity. A recycled
        // checkbox gets the listener of the row it now shows.
        holder.checkBox1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (old != null)
                    old.setChecked(false);
                // The stored value is a list position. If the list order changes, the selection
                // follows the index, not the entity.
                LoginManager.getInstance().setPrice(position);
                WashActivity.instance.price = en;
                ((Activity) mContext).finish();
            }
        });
        // Check the previously selected price
        if (position == price) {
            // Remembered so that the next tap can uncheck this box.
            old = holder.checkBox1;
            holder.checkBox1.setChecked(true);
        } else {
            // Unchecked explicitly because a recycled checkbox may still be checked from the row
            // it showed before.
            holder.checkBox1.setChecked(false);
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView id_txt_all_info;
        TextView id_txt_all_info1;
        TextView id_txt_price;
        CheckBox checkBox1;
    }
}
