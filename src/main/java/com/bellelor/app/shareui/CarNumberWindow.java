/*
 * Shows a bottom popup with a grid of one-character plate prefixes taken from the prov_short
 * string, for an AddCarsActivity or NumberActivity host. Picking a cell hands that character to
 * the host's setProv. The other button calls the host's moreProv. A tap above the panel or the
 * close button only closes the popup. The constructor dims the host window to half opacity, and
 * the overridden dismiss restores it, so every way out goes through dismiss.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.AddCarsActivity;
import com.brimetix.xc.ui.activity.NumberActivity;

/**
 * 车牌省份选择
 * 
 */
public class CarNumberWindow extends PopupWindow implements OnClickListener {
	/**
	 * Only an AddCarsActivity or NumberActivity host receives picks; any other host only sees the
	 * popup close.
	 */
	Activity mContext;
	LayoutInflater inflater;
	private View mMenuView;
	/**
	 * One plate abbreviation per character of the string prov_short, in its order.
	 */
	String[] provs;

	@SuppressWarnings("deprecation")
	public CarNumberWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.car_number_window, null);
		mMenuView.findViewById(R.id.button1).setOnClickListener(this);
		mMenuView.findViewById(R.id.other).setOnClickListener(this);
		// Fills the grid before the view becomes the content, since fillData looks its views up in
		// mMenuView.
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
				// The top of the visible panel inside the full-width content view. A touch
				// released above it, e.g. at y 120 when the panel starts at 300, closes the popup.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so that after ACTION_DOWN the same gesture's
				// ACTION_UP is still delivered here.
				return true;
			}
		});
		// Dims the host window until dismiss() restores it.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
	}

	void fillData() {
		// Split one char per cell: a string of n characters gives n cells, and cell i holds
		// character i, so a grid position indexes straight into provs.
		String s = mContext.getString(R.string.prov_short);
		provs = new String[s.length()];
		for (int i = 0; i < provs.length; i++) {
			provs[i] = s.substring(i, i + 1);
		}
		GridView gv = (GridView) mMenuView.findViewById(R.id.gridView1);
		gv.setAdapter(new ArrayAdapter<String>(mContext, R.layout.grid_layout,
				R.id.ItemText, provs));
		gv.setOnItemClickListener(new ItemClickListener());
	}

	class ItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The host's type decides which setProv is called; for any other host the pick is
			// dropped and the popup only closes.
			if (mContext instanceof AddCarsActivity) {
				((AddCarsActivity) mContext).setProv(provs[position]);
			} else if (mContext instanceof NumberActivity) {
				((NumberActivity) mContext).setProv(provs[position]);
			}
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Puts the host window back to full opacity after closing, undoing the 0.5 set in the
		// constructor; the grid pick and both buttons all end here.
		super.dismiss();
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.other:
			// More provinces are offered by the host screen.
			if (mContext instanceof AddCarsActivity) {
				((AddCarsActivity) mContext).moreProv();
			} else if (mContext instanceof NumberActivity) {
				((NumberActivity) mContext).moreProv();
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
