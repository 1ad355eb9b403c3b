package com.bellelor.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each cart row is inflated and bound only once, then kept in mViews until setDatas hands in another
 * list, so a cached row keeps the values and listeners it got when it was first built.
 */
public class CartTabItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarEntity> mDatas;
	private LayoutInflater mInflater;
	/**
	 * Set by a row checkbox that is about to change outCheck, so that the checkAll call this leads
	 * to returns early and clears it, instead of overwriting every entry with the select-all state.
	 */
	private boolean ignoreCheckAll = false;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Holds the built rows by data position: entry i is the row for mDatas.get(i), or null while
	 * that row has not been built.
	 */
	private List<View> mViews = new ArrayList<View>();

	private String test_url = "http://p5.img.ymatou.com/upload/staticcontent/e882862a0ae24e8ca496fc7eb4798485.jpg";

	public CartTabItemAdapter(Context context, List<CarEntity> data) {
		mContext = context;
		mDatas = data;
		mInflater = LayoutInflater.from(context);
		imageLoader =ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}

	public void setDatas(List<CarEntity> datas) {
		mDatas = datas;
		mViews.clear();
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

	View createList(final int position, View convertView) {
		View vi1;
		final int newPos = position;
		// Builds a row only when the cache holds none for position. Otherwise the cached view is
		// returned as is, and convertView is never used.
		if (mViews.size() <= position || mViews.get(position) == null) {
			vi1 = mInflater.inflate(R.layout.activity_cart_item, null);
			
			while (mViews.size() <= position)
				mViews.add(null);
			mViews.set(position, vi1);
			final CarEntity en = mDatas.get(newPos);
			TextView mTitle = (TextView) vi1.findViewById(R.id.id_title);
			ImageView mImg = (ImageView) vi1.findViewById(R.id.id_newsImg); 
			
			if (mTitle != null) {
				mTitle.setText(DataUtil.ToDBC(en
						.getProductName()));
			}
			if (en.getPicUrl() != null) {
				imageLoader.displayImage(en.getPicUrl(),
						mImg, options);
			}else{
				// Used when an entry has no picture URL, so the image view is never left without a
				// request.
				imageLoader.displayImage(test_url,
						mImg, options);
			}

			TextView text_shop = (TextView) vi1.findViewById(R.id.text_shop);
			text_shop.setText(en.getShopName());
			
			
			//这里要隐藏店铺信息
			if(!en.isIsTop()){
				RelativeLayout shop_top = (RelativeLayout) vi1.findViewById(R.id.shop_top);
				shop_top.setVisibility(View.GONE);
				View div_mar = vi1.findViewById(R.id.div_mar);
				div_mar.setVisibility(View.GONE);
			}
			
			 
			TextView current_price = (TextView) vi1
					.findViewById(R.id.current_price);
			current_price
					.setText(StringUtils.getF2PString(en.getPrefPrice()));

			TextView index_gallery_item_text_old = (TextView) vi1
					.findViewById(R.id.index_gallery_item_text_old);
			index_gallery_item_text_old
					.setText(StringUtils.getF2PString(en.getOrigPrice()));
			
			// 设置数量
			final TextView text_count = (TextView) vi1
					.findViewById(R.id.text_count);
			text_count.setText(String.valueOf(en.getCount()));
			

			final ImageView button_a = (ImageView) vi1.findViewById(R.id.button_a);
			final ImageView button_m = (ImageView) vi1.findViewById(R.id.button_m);
			button_a.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int count = en.getCount();
					// The plus button caps the quantity at 99. A tap at 99 changes nothing.
					if (count < 99) {
						text_count.setText(String.valueOf(++count));
						en.setCount(count);
					}
				}
			});
			button_m.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDatas != null && mDatas.size() > 0) {
						final CarEntity en = mDatas.get(newPos);
						int count = en.getCount();
						
						// The minus button keeps the quantity at 1 or more, so a row can't reach
						// zero this way. Removal goes through the delete button.
						if (count > 1) {
							text_count.setText(String.valueOf(--count));
							en.setCount(count);
						}
					}
				}
			});
			
        	ImageView imageView2 = (ImageView) vi1.findViewById(R.id.imageView2);
        	
        	imageView2.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				comDelCar(en.getShoppingCarId());
    			}
    		});

			if (mDatas != null && mDatas.size() > 0) {
				final CheckBox cb_shop = (CheckBox) vi1
						.findViewById(R.id.checkBox_shop);
				final CheckBox cb = (CheckBox) vi1
						.findViewById(R.id.checkBox2);
				cb_shop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						// The flag is raised when outCheck is about to change, so the checkAll call
						// that change leads to is skipped and only this entry's state is kept.
						ignoreCheckAll = outCheck.isChecked() != isChecked;
						mDatas.get(newPos).setIsCheck(isChecked);
						// The two boxes mirror each other. setChecked fires the other listener
						// only when the state actually changes, so the pair settles after one
						// round.
						cb.setChecked(isChecked);
						outCheck.setChecked(isChecked);
						
						
					}

				});
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
						ignoreCheckAll = outCheck.isChecked() != isChecked;
						mDatas.get(newPos).setIsCheck(isChecked);
						cb_shop.setChecked(isChecked);
						outCheck.setChecked(isChecked);
					}

				});
			}
		} else {
			vi1 = mViews.get(position);
		}

		return vi1;
	}

	public CheckBox outCheck ;
	/**
	 * Applies isAll to every entry, and to the boxes of rows already built. If no row has been
	 * built yet, nothing changes, not even the data.
	 */
	public void checkAll(boolean isAll) {
		// 判断是否是手动勾选触发的
		
		 
		if (ignoreCheckAll) {
			// The flag is consumed here, so only one checkAll call is skipped per row change.
			ignoreCheckAll = false;
			return;
		}
		if (mViews != null && mViews.size() > 0) {
			for (int i = 0; i < mDatas.size(); i++) {
				mDatas.get(i).setIsCheck(isAll);
				if(i<mViews.size() && mViews.get(i) != null){
					View v = mViews.get(i); 
					final CheckBox cb_shop = (CheckBox) v.findViewById(R.id.checkBox_shop);
					cb_shop.setChecked(isAll);
					final CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox2);
					cb.setChecked(isAll);
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * mContext is the cart screen. The positive slot carries the cancel
	 * label and does nothing. The negative slot carries the confirm label and starts the deletion.
	 */
	void comDelCar(final int carid) {

		final Activity act = (Activity) mContext;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
		alertDialog.setTitle(act.getString(R.string.del_car));
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				 
			}
		});
		
		
		alertDialog.setPositiveButton(act.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				 
		}
		});
		
		alertDialog.setNegativeButton(act.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				delCar(carid);
		}
		});
		alertDialog.show();

	}
	
	/**
	 * The server call runs off the main thread, and the toasts are posted back to it. The local
	 * list and cached rows are not changed here.
	 */
	void delCar(final int carid) {

		new Thread(new Runnable() {
			public void run() {
				try {
					boolean ret = NetBiz.delCar(carid); 
					int rID =  (ret ?R.string.del_ok:R.string.del_bad);
					final Activity act = (Activity) mContext;
					final int finalrID = rID;
					act.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							ToastUtils.show(act, finalrID);
						}
					});
					
				} catch (Exception e) {
					// Any exception is reported as a network error.
					final Activity act = (Activity) mContext;
					act.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							ToastUtils.show(act,  R.string.net_err);
						}
					});
					e.printStackTrace();
				}
			};
		}).start();

	}
}
