/*
 * Shows one order per row with its address, car, price, product, state name and order time, plus a
 * status line chosen from the numeric order state. Rows are recycled through a ViewHolder kept in
 * the view tag. Each bind attaches a new click listener to the price area. A click stores the
 * order in the static Tab2Activity.instance.order, then starts FinishActivity, WorkActivity or
 * MyOrderActivity depending on the state, passing the state as the "flag" extra to the last two.
 */
package com.bellelor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.FinishActivity;
import com.brimetix.xc.ui.activity.MyOrderActivity;
import com.brimetix.xc.ui.activity.Tab2Activity;
import com.brimetix.xc.ui.activity.WorkActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Numeric order states, compared with getOrderState(). Cancel is -1 and the others run from 0
     * to 5.
     */
    final int Cancel = -1;
    final int WaitPay = 0;
    final int WaitAccept = 1;
    final int Accept = 2;
    final int Washing = 3;
    final int Washed = 4;
    final int Finish = 5;

    private Context mContext;
    private List<OrderDetailEntity> mList;
    private LayoutInflater mInflater;
    PullToRefreshListView mXListView1;

    public MyOrderAdapter(Context context, List<OrderDetailEntity> list,
                          PullToRefreshListView mXListView) {
        this.mContext = context;
        this.mList = list;
        this.mXListView1 = mXListView;
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<OrderDetailEntity> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createList(position, convertView);
    }

    View createList(int position, View convertView) {

        ViewHolder holder = null;
        // This amounts to convertView != null with a ViewHolder tag. Such a view is reused, and
        // anything else gets a fresh tab2_item layout.
        if (convertView != null
                && (convertView == null || convertView.getTag().getClass() == ViewHolder.class)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.tab2_item, null);
            holder = new ViewHolder();
            holder.id_txt_place = (TextView) convertView
                    .findViewById(R.id.id_txt_place);
            holder.txt_platenum_small = (TextView) convertView
                    .findViewById(R.id.txt_platenum_small);
            holder.id_txt_price = (TextView) convertView
                    .findViewById(R.id.id_txt_price);
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            holder.id_txt_status = (TextView) convertView
                    .findViewById(R.id.id_txt_status);

            holder.textView_time = (TextView) convertView
                    .findViewById(R.id.textView_time);
            holder.textView2 = (TextView) convertView
                    .findViewById(R.id.textView2);

            convertView.setTag(holder);
        }
        OrderDetailEntity en = mList.get(position);
        holder.id_txt_place.setText(en.getAddress());
        // Shows the plate number, a space, then the colour and model with no separator between
        // them.
        holder.txt_platenum_small.setText(en.getCarNO()+" "+en.getCarColor()+en.getCarModel());
        holder.id_txt_price.setText(StringUtils.getF2PString(en.getProductPrice()));
        holder.txt_type.setText(en.getProductName());
        holder.id_txt_status.setText(en.getStateName());

        // Order time is in seconds
        long t = en.getOrderTime() * 1000L;

        // t is the order time in milliseconds. The 1000L factor keeps the product in long
        // arithmetic, so 1,500 seconds become 1,500,000 ms. The Calendar uses the device's default
        // time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
        Date date = calendar.getTime();
        // The pattern prints a two-digit month followed by 月, a two-digit day followed by 日, then
        // 24-hour hours and minutes. A new formatter is created on every bind.
        SimpleDateFormat sdformat = new SimpleDateFormat("MM月dd日 HH:mm");
        String LgTime = sdformat.format(date);
        holder.textView_time.setText(LgTime);
        // Declared final so the click listener below can capture the state read in this bind.
        final int status = en.getOrderState();
        // A state that matches none of these branches leaves textView2 unchanged, so a recycled
        // row keeps the text it showed before. WaitPay and WaitAccept both show wait_accept, and
        // Washed shares wash_end with Finish.
        if (status == Cancel) {
            holder.textView2.setText(StringUtils.getString(R.string.cancel));
        } else if (status == WaitPay) {
            holder.textView2.setText(StringUtils.getString(R.string.wait_accept));
        } else if (status == WaitAccept) {
            holder.textView2.setText(StringUtils.getString(R.string.wait_accept));
        } else if (status == Accept) {
            holder.textView2.setText(StringUtils.getString(R.string.Accept));
        } else if (status == Washing) {
            holder.textView2.setText(StringUtils.getString(R.string.wash));
        } else if (status == Finish || status == Washed) {
            holder.textView2.setText(StringUtils.getString(R.string.wash_end));
        }
        // A final copy for the listener. Because the listener is replaced on every bind, a click
        // acts on the order the row is showing now.
        final OrderDetailEntity en1 = en;
        convertView.findViewById(R.id.id_price_ly).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Written before the launch. The order reaches the next screen through
                        // this static field, not through the intent.
                        Tab2Activity.instance.order = en1;
                        // The context passed to the constructor must be an Activity, or this cast
                        // throws ClassCastException.
                        Activity act = (Activity) mContext;
                        // Washed goes to WorkActivity together with Washing, not to
                        // FinishActivity. Every other state, Cancel included, opens
                        // MyOrderActivity.
                        if (status == Finish) {
                            Intent intent = new Intent(act, FinishActivity.class);
                            act.startActivity(intent);
                        } else if (status == Washing || status == Washed) {
                            Intent intent = new Intent(act, WorkActivity.class);
                            intent.putExtra("flag", status);
                            act.startActivity(intent);
                        } else {
                            Intent intent = new Intent(act, MyOrderActivity.class);
                            intent.putExtra("flag", status);
                            act.startActivity(intent);
                        }
                    }
                });

        return convertView;
    }

    private final class ViewHolder {
        TextView id_txt_place;
        TextView txt_platenum_small;
        TextView id_txt_price;
        TextView txt_type;
        TextView id_txt_status;
        TextView textView_time;
        TextView textView2;
    }
}
