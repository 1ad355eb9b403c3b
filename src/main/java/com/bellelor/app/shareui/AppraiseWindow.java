/*
 * Popup that lets the user type text for a rating or vote, then hands it to the WorkActivity that
 * opened it. The int type chooses the prompt text and, on OK, which activity method gets the text.
 * Building the popup dims the activity window to half alpha, and the dismiss override restores
 * full alpha. Touches above the content area, or the cancel button, close the popup.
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
import android.widget.TextView;

import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.WorkActivity;

/**
 * 评价对话框
 * 
 */
public class AppraiseWindow extends PopupWindow implements OnClickListener {
	WorkActivity mContext;
	LayoutInflater inflater;
	private View mMenuView;
	/**
	 * Value 3 sends the text to appraiseOrder; any other value goes to voteOrder along with the
	 * type itself. Values 1 to 3 also choose the prompt, and other values keep the layout's
	 * default prompt text.
	 */
	int mType=0;
	@SuppressWarnings("deprecation")
	public AppraiseWindow(WorkActivity context,
			OnClickListener itemsOnClick, int type) {
		super(context);
		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.appraise_window, null);
		mMenuView.findViewById(R.id.id_pop_ok).setOnClickListener(this);
		mMenuView.findViewById(R.id.id_pop_cancel).setOnClickListener(this);
		
		mType = type;
		TextView id_txt_a = (TextView)mMenuView.findViewById(R.id.id_txt_a);
		if(type ==1){
			id_txt_a.setText(StringUtils.s(R.string.b5));
		}else if(type ==2){
			id_txt_a.setText(StringUtils.s(R.string.b6));
		}else if(type ==3){
			id_txt_a.setText(StringUtils.s(R.string.b7));
		}
		
		setContentView(mMenuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		// On finger-up above the top of pop_layout, measured in mMenuView's coordinates, the popup
		// closes; returning true consumes every touch so none pass to views below.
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
		// Dimming happens here at construction, before the popup is shown, so the window stays
		// dimmed until dismiss is called.
		WindowManager.LayoutParams lp = mContext .getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		mContext.getWindow().setAttributes(lp);

	}

	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1.0f;
		mContext.getWindow().setAttributes(lp);
	}
	
	/**
	 * With empty text, OK shows a toast and breaks, so the popup stays open for input. With text,
	 * OK calls the activity and then falls through into the cancel case, so one dismiss call
	 * serves both buttons.
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.id_pop_ok:
			EditText id2 = (EditText)mMenuView.findViewById(R.id.id2);
			if(id2.getText().toString()==null||id2.getText().toString().length()<=0){
				ToastUtils.show(mContext, StringUtils.getString(R.string.a5));
				break;
			}else{
				if(mType == 3){
					mContext.appraiseOrder(id2.getText().toString());
				}else{
					mContext.voteOrder(mType, id2.getText().toString());
				}
			}
			
		case R.id.id_pop_cancel:
			dismiss();
		default:
			break;
		}
	}
}
