/*
 * Bottom popup listing a fixed set of colour names for the user to pick from. The chosen name goes
 * to the host activity's setColor when the host is an AddCarsActivity or a NumberActivity, and the
 * popup then closes. The activity window is dimmed to half alpha while the popup is built, and the
 * dismiss override restores full alpha.
 */
package com.bellelor.app.shareui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddCarsActivity;
import com.brimetix.xc.ui.activity.NumberActivity;

/**
 * 车辆的颜色选择
 * 
 */
public class CarColorWindow extends PopupWindow implements OnClickListener {
	Activity mContext;
	LayoutInflater inflater;
	private View mMenuView;
	/**
	 * Seven names in display order; a row's position indexes this array, and the chosen string is
	 * passed to setColor as is.
	 */
	String[] colors = { "黑色", "白色", "红色", "蓝色", "银灰色", "深灰色", "其他颜色" };

	@SuppressWarnings("deprecation")
	public CarColorWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.car_color_window, null);
		mMenuView.findViewById(R.id.button1).setOnClickListener(this);
		// Called before setContentView, which works because mMenuView is already inflated and the
		// list is found within it.
		fillData();
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.AnimBottom);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Binds the colour adapter and an item click listener to the list in the inflated layout.
	 */
	void fillData() {
		ListView lv = (ListView) mMenuView.findViewById(R.id.section_list_view);
		lv.setAdapter(new ColorAdapter());
		lv.setOnItemClickListener(new ItemClickListener());
	}

	class ColorAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return colors.length;
		}

		@Override
		public Object getItem(int position) {
			return colors[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must use the position, not the id.
			return 0;
		}

		/**
		 * Reuses a recycled row when one is given. Text and click listener are set again on every
		 * bind, so a reused row shows and returns the colour for its current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			if (convertView != null) {
				view = convertView;
			} else {
				view = inflater.inflate(R.layout.color_list_item, null);
			}
			TextView textView = (TextView) view
					.findViewById(R.id.example_text_view);
			if (textView != null) {
				textView.setText(colors[position]);
			}
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only the two known activity types receive the colour; any other host just
					// closes the popup.
					if (mContext instanceof AddCarsActivity) {
						AddCarsActivity act = (AddCarsActivity) mContext;
						act.setColor(colors[position]);
					} else if (mContext instanceof NumberActivity) {
						NumberActivity act = (NumberActivity) mContext;
						act.setColor(colors[position]);
					}
					dismiss();
				}
			});
			return view;
		}
	}

	/**
	 * Unlike the row click listener, this path passes the colour only to AddCarsActivity, though
	 * it closes the popup for any host.
	 */
	class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String item = (String) parent.getItemAtPosition(position);
			if (mContext instanceof AddCarsActivity) {
				AddCarsActivity act = (AddCarsActivity) mContext;
				act.setColor(item);
			}
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}

	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.other:
			// For an AddCarsActivity host, moreProv runs before the popup closes; any other host
			// only closes it.
			if (mContext instanceof AddCarsActivity) {
				AddCarsActivity act = (AddCarsActivity) mContext;
				act.moreProv();
			}
			dismiss();
			break;
		case R.id.button1:
			dismiss();
			break;
		default:
			break;
		}
	}

}
