/*
 * Lets the user enter or edit a car's province prefix, number, brand and colour, then saves it
 * through NetBiz. The car edited is CarsActivity.instance.editCar when there is one, otherwise a
 * new UserCarEntity. onClick opens a bottom popup for province, brand or colour, and itemsOnClick
 * closes whichever popup is open. setProv and setColor write only to the views, while setBrand
 * also writes to mCaren. addCar checks the three fields, then copies the view text into mCaren on
 * a worker thread and sends it, finishing when vic accepts the reply.
 */
package com.brimetix.xc.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.shareui.CarBrandWindow;
import com.bellelor.app.shareui.CarColorWindow;
import com.bellelor.app.shareui.CarNumberWindow;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

public class NumberActivity extends ListBaseActivity {
	public static NumberActivity instance = null;
	Button id_prov;
	TextView id_txt_brand;
	TextView id_txt_color;
	EditText id_txt_number;
	/**
	 * The car that addCar sends. When editing, it is the same object as
	 * CarsActivity.instance.editCar, so setBrand and addCar change that object directly. Brand and
	 * model ids are set only by setBrand.
	 */
	UserCarEntity mCaren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_activity);
		// Without a live CarsActivity there is no car to edit, so a new one is added.
		mCaren = CarsActivity.instance == null ? null : CarsActivity.instance.editCar;
		if (mCaren == null) {
			mCaren = new UserCarEntity();
		}
		initView();
		instance = this;
	}

	protected void initView() {
		super.initView();
		id_txt_number = (EditText) findViewById(R.id.id_txt_number);
		id_txt_brand = (TextView) findViewById(R.id.id_txt_brand);
		id_txt_color = (TextView) findViewById(R.id.id_txt_color);

		id_prov = (Button) findViewById(R.id.id_prov);
		id_prov.setOnClickListener(this);
		RelativeLayout id_brand = (RelativeLayout) findViewById(R.id.id_brand);
		id_brand.setOnClickListener(this);
		RelativeLayout id_color = (RelativeLayout) findViewById(R.id.id_color);
		id_color.setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);

		// Prefills from editCar, the object that mCaren already refers to. For a new car the views
		// stay as inflated.
		if (CarsActivity.instance != null) {
			UserCarEntity en = CarsActivity.instance.editCar;
			if (en != null) {
				id_prov.setText(en.getAreaName());
				// The number field holds the car number without its province. The full car number is
				// rebuilt in addCar as province + number, e.g. "X" + "A12345" gives "XA12345".
				id_txt_number.setText(en.getCarNO().substring(en.getAreaName().length()));
				id_txt_brand.setText(en.getBrandName());
				id_txt_color.setText(en.getCarColor());
			}
		}
	}

	/**
	 * super.onClick runs first for every click. Each popup case drops the old window reference,
	 * shows a new window at the bottom centre anchored on the clicked view, and hides the keyboard
	 * for the number field.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button1:
			addCar();
			break;
		case R.id.id_prov:
			proWindow = null;
			proWindow = new CarNumberWindow(NumberActivity.this, itemsOnClick);
			proWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
		case R.id.id_brand:
			brandWindow = null;
			brandWindow = new CarBrandWindow(NumberActivity.this, itemsOnClick,v);
			brandWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
		case R.id.id_color:
			colorWindow = null;
			colorWindow = new CarColorWindow(NumberActivity.this, itemsOnClick);
			// 颜色
			colorWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			hideSoft(id_txt_number);
			break;
		default:
			break;
		}
	}

	public void setProv(String pro) {
		id_prov.setText(pro);
	}

	/**
	 * The view shows only the model name m, while the entity receives brand name b, model m and
	 * both ids.
	 */
	public void setBrand(String b, String m, int bid, int mid) {
		id_txt_brand.setText(m);
		mCaren.setCarModelId(mid);
		mCaren.setCarModel(m);
		mCaren.setBrandId(bid);
		mCaren.setBrandName(b);
	}

	/**
	 * Only the text changes; addCar copies it into mCaren when saving.
	 */
	public void setColor(String pro) {
		id_txt_color.setText(pro);
	}

	private CarNumberWindow proWindow = null;
	private CarBrandWindow brandWindow = null;
	private CarColorWindow colorWindow = null;
	/**
	 * Shared by all three popups. It dismisses and clears each window that is open, so one click
	 * closes whichever is showing.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (proWindow != null) {
				proWindow.dismiss();
				proWindow = null;
			}
			if (brandWindow != null) {
				brandWindow.dismiss();
				brandWindow = null;
			}
			if (colorWindow != null) {
				colorWindow.dismiss();
				colorWindow = null;
			}
		}
	};

	public void moreProv() {
		showMorePop(true);
	}

	ProgressDialog morepop;

	/**
	 * With true, it builds a ProgressDialog showing moreprov_layout that outside touches cannot
	 * cancel, and toggles the soft keyboard. With false, it posts a message to a Handler created
	 * on the calling thread, so the dialog is dismissed and cleared when that thread's looper
	 * handles the message.
	 */
	protected void showMorePop(boolean enable) {
		if (enable) {
			morepop = ProgressDialog.show(this, "", "");
			morepop.setContentView(R.layout.moreprov_layout);
			morepop.setCanceledOnTouchOutside(false);
			morepop.findViewById(R.id.id_pop_cancel).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							showPop(false, 0);
						};
					});
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			Handler pophandler = new Handler() {
				public void handleMessage(Message msg) {
					morepop.dismiss();
					morepop = null;
				}
			};
			pophandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Checks the number, brand and colour in that order. The first empty one gets its own toast
	 * (no_1, no_2 or no_3) and stops the save.
	 */
	void addCar() {
		String text = id_txt_number.getText().toString();
		if (text == null || text.equals("")) {
			showToast( R.string.no_1);
			return;
		}
		text = id_txt_brand.getText().toString();
		if (text == null || text.equals("")) {
			showToast( R.string.no_2);
			return;
		}
		text = id_txt_color.getText().toString();
		if (text == null || text.equals("")) {
			showToast( R.string.no_3);
			return;
		}

		showWait(true,null);
		new Thread(new Runnable() {
			public void run() {
				try {
					 mCaren.setAreaName(id_prov.getText().toString());
					 // The area code receives the number text alone, whereas the car number joins
					 // province and number.
					 mCaren.setAreaCode(id_txt_number.getText().toString());
					 mCaren.setCarColor(id_txt_color.getText().toString());
					 mCaren.setCarNO(id_prov.getText().toString()+id_txt_number.getText().toString());
					 String ret = NetBiz.opearmycar(mCaren);
					 if(vic(ret)){
						 finish();
					 }
					 showToast(ret);
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				} finally {
					// Hides the wait indicator after success, a rejected reply or an exception.
					showWait(false,null);
				}
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
