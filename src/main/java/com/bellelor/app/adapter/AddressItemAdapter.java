/*
 * Lists shipping addresses one per row, showing the name, mobile number, the joined address and
 * whether the address is the default. A row tap opens AddressEditActivity. The delete button opens
 * a confirmation dialog. On confirm, the deletion runs through NetBiz on a background thread, and
 * on success AddressActivity shows a toast and reloads the addresses. The context must be an
 * AddressActivity for deletion and an Activity for editing.
 */
package com.bellelor.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.AddrEntity;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddressActivity;
import com.brimetix.xc.ui.activity.AddressEditActivity;

import java.util.List;

public class AddressItemAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * May be null; getCount and getItem then treat the list as empty.
     */
    List<AddrEntity> mDatas = null;
    private LayoutInflater mInflater;

	public AddressItemAdapter(Context context, List<AddrEntity> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	/**
	 * Only replaces the list; it does not call notifyDataSetChanged.
	 */
	public void setDatas(List<AddrEntity> datas)
	{
		mDatas = datas;
	}
	
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}
	
	public long getItemId(int arg0) {
		return arg0;
	}

	private final class ViewHolder
	{
		TextView mName;
		TextView mPhone;
		TextView mAddr;
		CheckBox checkBox1;
		RadioButton btn_del;
		RelativeLayout id_ly;
	}
	
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            // The cached holder is reused only when the recycled view's tag is a ViewHolder;
            // otherwise the row is inflated again.
            if (convertView == null || convertView.getTag().getClass() == ViewHolder.class) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.activity_address_item, null);
                holder = new ViewHolder();
                holder.id_ly = (RelativeLayout) convertView.findViewById(R.id.id_ly);
                holder.btn_del = (RadioButton)convertView.findViewById(R.id.btn_del);
                holder.mName = (TextView)convertView.findViewById(R.id.id_name);
                holder.mPhone = (TextView)convertView.findViewById(R.id.id_phone);
                holder.mAddr = (TextView)convertView.findViewById(R.id.id_addr);
                holder.checkBox1 = (CheckBox)convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);
            }
        } else {
            convertView = mInflater.inflate(R.layout.activity_address_item, null);
            holder = new ViewHolder();
            holder.id_ly = (RelativeLayout) convertView.findViewById(R.id.id_ly);
            holder.btn_del = (RadioButton)convertView.findViewById(R.id.btn_del);
            holder.mName = (TextView)convertView.findViewById(R.id.id_name);
            holder.mPhone = (TextView)convertView.findViewById(R.id.id_phone);
            holder.mAddr = (TextView)convertView.findViewById(R.id.id_addr);
            holder.checkBox1 = (CheckBox)convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        }
        // Final so the delete listener below can capture this row's entity.
        final AddrEntity en = mDatas.get(position);
        
        if(holder.mName != null)
        	holder.mName.setText(en.getReceiveName());
        if(holder.mPhone != null)
        	holder.mPhone.setText(en.getMobile());
        if(holder.mAddr != null)
        {
        	// Province, city, area and street are joined with no separator.
        	String str = en.getProvice() + en.getCity() + en.getArea() + en.getAddr();
        	holder.mAddr.setText(str);
        }
        
        if(holder.checkBox1 != null)
        {
        	// Checked only when isDefault equals 1; any other value leaves the box unchecked.
        	holder.checkBox1.setChecked(en.getIsDefault() == 1);
        }
        
        if(holder.id_ly != null)
        {
        	holder.id_ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Activity act = (Activity)mContext;
					Intent intent = new Intent(act, AddressEditActivity.class);
					act.startActivity(intent);
				}
			});
        }

        if(holder.btn_del != null)
        {
        	// Listeners are reset on each bind so a recycled row deletes its current address id.
        	holder.btn_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteAddr(en.getAddrId());
				}
			});
        }
        
        return convertView;
    }
    
    /**
     * Casts mContext to AddressActivity, which supplies the strings, the toasts and refreshAddr.
     * The button labelled btn_ok is set as the negative button and the btn_cancel one as the
     * positive. Only the btn_ok button does anything; cancelling or dismissing the dialog does
     * nothing.
     */
    void deleteAddr(final int addrid)
	{
    	final AddressActivity act = (AddressActivity)mContext;
    	
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(act); 
    	alertDialog.setTitle(act.getString(R.string.del_info));
    	alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
    	
    	alertDialog.setPositiveButton(act.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
    	alertDialog.setNegativeButton(act.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The deletion request runs on a new thread, off the UI thread.
				new Thread(new Runnable() {
					public void run() {
						try
						{
							boolean b = NetBiz.delShippingAddr(addrid);
							if(b)
							{
								// Success posts the toast and the address reload back to the UI
								// thread.
								act.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										act.showToast(R.string.del_ok);
										act.refreshAddr();
									}
								});
							}
							else
							{
								// A false result shows del_bad, while any exception from the call
								// shows net_err.
								act.showToast(R.string.del_bad);
							}
						}
						catch(Exception e)
						{
							act.showToast(R.string.net_err);
						}
					}
					}).start();
			}
		});
    	alertDialog.show();
	}
}
