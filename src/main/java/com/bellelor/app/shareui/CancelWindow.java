/*
 * Popup for cancelling an order: the text typed in its field goes to MyOrderActivity.cancelOrder
 * when OK is pressed. The activity window is dimmed to half alpha while the popup exists and set
 * back to full alpha in dismiss. The cancel button, or a touch above the content area, closes it
 * without calling the activity.
 */
package com.bellelor.app.shareui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.MyOrderActivity;

/**
 * 取消订单对话框
 * 
 */
public class CancelWindow extends PopupWindow implements OnClickListener {
	MyOrderActivity mContext;
	LayoutInflater inflater;
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public CancelWindow(MyOrderActivity context,
			OnClickListener itemsOnClick) {
		super(context);
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.cancel_window, null);
		mMenuView.findViewById(R.id.id_pop_ok).setOnClickListener(this);
		mMenuView.findViewById(R.id.id_pop_cancel).setOnClickListener(this);

		setContentView(mMenuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// Finger-up above the top of pop_layout dismisses; all touches are consumed.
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
		WindowManager.LayoutParams lp = mContext
				.getWindow().getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = mContext.getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}
	
	/**
	 * INVISIBLE hides the hint but keeps its space in the layout, so the popup's size does not
	 * change.
	 */
	public void hideHint(){
		mMenuView.findViewById(R.id.id3).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * OK passes the field's text to cancelOrder with no emptiness check, so an empty string can be
	 * sent. It then falls through to the cancel case and closes the popup.
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		
		case R.id.id_pop_ok:
			EditText id2 = (EditText)mMenuView.findViewById(R.id.id2);
			mContext.cancelOrder(id2.getText().toString());
		case R.id.id_pop_cancel:
			dismiss();
		default:
			break;
		}
	}

}
