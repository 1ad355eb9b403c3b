package com.bellelor.app.adapter;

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
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.CartDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.csdn.DataUtil;

import java.util.List;

/**
 * Cart rows of CartDetailActivity, grouped by shop: the shop bar shows above the first row of each
 * shop. A row can be checked, its count changed between 1 and 99, and deleted after confirmation.
 */
public class CartDetailAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarEntity> mDatas;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Select-all box of the screen, if any: checked while every row is checked.
	 */
	public CheckBox outCheck;

	public CartDetailAdapter(Context context, List<CarEntity> data) {
		mContext = context;
		mDatas = data;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();
	}

	public void setDatas(List<CarEntity> datas) {
		mDatas = datas;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_cart_item, null);
		}
		final View v = convertView;
		final CarEntity en = mDatas.get(position);
		((TextView) v.findViewById(R.id.id_title)).setText(DataUtil.ToDBC(en.getProductName()));
		imageLoader.displayImage(en.getPicUrl(), (ImageView) v.findViewById(R.id.id_newsImg), options);
		((TextView) v.findViewById(R.id.text_shop)).setText(en.getShopName());
		int shop = en.isIsTop() ? View.VISIBLE : View.GONE;
		v.findViewById(R.id.shop_top).setVisibility(shop);
		v.findViewById(R.id.div_mar).setVisibility(shop);
		((TextView) v.findViewById(R.id.current_price)).setText(StringUtils.getF2PString(en.getPrefPrice()));
		((TextView) v.findViewById(R.id.index_gallery_item_text_old)).setText(StringUtils.getF2PString(en.getOrigPrice()));
		((TextView) v.findViewById(R.id.text_count)).setText(String.valueOf(en.getCount()));

		v.findViewById(R.id.button_a).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (en.getCount() < 99) {
					en.setCount(en.getCount() + 1);
					((TextView) v.findViewById(R.id.text_count)).setText(String.valueOf(en.getCount()));
				}
			}
		});
		v.findViewById(R.id.button_m).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (en.getCount() > 1) {
					en.setCount(en.getCount() - 1);
					((TextView) v.findViewById(R.id.text_count)).setText(String.valueOf(en.getCount()));
				}
			}
		});
		v.findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				comDelCar(en.getShoppingCarId());
			}
		});

		CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox2);
		// The old listener is cleared first, so rebinding a recycled row leaves its old item alone.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(en.isIsCheck());
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				en.setIsCheck(isChecked);
				if (outCheck != null) {
					outCheck.setChecked(allChecked());
				}
			}
		});
		return v;
	}

	boolean allChecked() {
		for (CarEntity en : mDatas) {
			if (!en.isIsCheck()) {
				return false;
			}
		}
		return true;
	}

	void comDelCar(final int carid) {
		new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.del_car))
				.setPositiveButton(mContext.getString(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								delCar(carid);
							}
						})
				.setNegativeButton(mContext.getString(R.string.btn_cancel), null)
				.show();
	}

	/**
	 * The server call runs off the main thread; after a delete the screen reloads the cart.
	 */
	void delCar(final int carid) {
		final CartDetailActivity act = (CartDetailActivity) mContext;
		new Thread(new Runnable() {
			public void run() {
				int rID;
				boolean ok = false;
				try {
					ok = NetBiz.delCar(carid);
					rID = ok ? R.string.del_ok : R.string.del_bad;
				} catch (Exception e) {
					e.printStackTrace();
					rID = R.string.net_err;
				}
				final int finalrID = rID;
				final boolean finalOk = ok;
				act.runOnUiThread(new Runnable() {
					public void run() {
						ToastUtils.show(act, finalrID);
						if (finalOk) {
							act.refreshCar();
						}
					}
				});
			}
		}).start();
	}
}
