/*
 * Drives a car-wash booking screen. initView wires the clickable rows to jump, fills the contact,
 * address and car from LoginManager, and starts background loads of the user's cars and the
 * product price list. Worker threads write the shared fields cars, mCar, prices and price, and
 * pass text to the views through runOnUiThread. setTime and setPosition are public entry points
 * for updating the time and address rows. bookOrder checks the displayed fields, builds and sends
 * a CarOrderEntity on a worker thread, then switches to the orders tab; takeCall opens the order
 * detail and closes this screen.
 */
package com.brimetix.xc.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarOrderEntity;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.entity.PriceEntity;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WashActivity extends ListBaseActivity {
	/**
	 * Assigned at the end of initView and cleared in onDestroy, so it is null before setup and
	 * after destruction.
	 */
	public static WashActivity instance = null;
	ProgressDialog morepop;
	public List<PriceEntity> prices = null;
	public PriceEntity price = null;
	public CarOrderEntity order = null;
	public UserCarEntity mCar = null;
	public String memo = null;
	int flag = 0;
	/**
	 * Lets onResume skip the first resume, because initView has already filled the info and
	 * started the price load.
	 */
	boolean isOnCreate = true;
	
	List<UserCarEntity> cars = null;

	CheckBox id_cb_inner = null;
	TextView id_txt_position = null;
	TextView id_txt_time = null;
	TextView id_txt_contact = null;
	TextView id_txt_number = null;
	/**
	 * Set only by setTime with a non-null calendar. Since setTime is the only writer of the time
	 * text, a non-empty time row implies this is set when bookOrder formats it.
	 */
	Calendar mCalendar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wash_activity);
		this.initView();
	}

	@Override
	protected void initView() {
		super.initView();
		RelativeLayout id_contact = (RelativeLayout) this.findViewById(R.id.id_contact);
		id_contact.setOnClickListener(this);
		RelativeLayout id_number = (RelativeLayout) this.findViewById(R.id.id_number);
		id_number.setOnClickListener(this);
		RelativeLayout id_place = (RelativeLayout) this.findViewById(R.id.id_place);
		id_place.setOnClickListener(this);
		RelativeLayout id_time = (RelativeLayout) this.findViewById(R.id.id_time);
		id_time.setOnClickListener(this);
		RelativeLayout id_clear_inner = (RelativeLayout) this
				.findViewById(R.id.id_clear_inner);
		id_clear_inner.setOnClickListener(this);
		RelativeLayout id_price = (RelativeLayout) this
				.findViewById(R.id.id_price);
		id_price.setOnClickListener(this);
		Button button1 = (Button) this.findViewById(R.id.button1);
		button1.setOnClickListener(this);

		id_cb_inner = (CheckBox) this.findViewById(R.id.id_cb_inner);

		id_txt_position = (TextView) this.findViewById(R.id.id_txt_position);
		id_txt_contact = (TextView) this.findViewById(R.id.id_txt_contact);
		id_txt_number = (TextView) this.findViewById(R.id.id_txt_number);
		id_txt_time = (TextView) this.findViewById(R.id.id_txt_time);
		fillInfo();
		getPrice();
		instance = this;
	}

	/**
	 * Acts only when logged in; otherwise the contact, position and car rows keep their layout
	 * text.
	 */
	void fillInfo() {
		LoginManager lm = LoginManager.getInstance();
		if (lm.isLogin()) {
			id_txt_contact.setText(lm.getAccount());
			setPosition();
			getCarInfo(lm.getCarId());
		}
	}

	public List<UserCarEntity> getCars() {
		return cars;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	/**
	 * The memo is appended with no separator unless it is null, empty or the literal text "null";
	 * place "A" with memo "B" shows "AB".
	 */
	public void setPosition() {
		LoginManager lm = LoginManager.getInstance();
		if (memo != null && memo.length() > 0 && !memo.equals("null")) {
			id_txt_position.setText(lm.getPlace() + memo);
		} else {
			id_txt_position.setText(lm.getPlace());
		}
	}
	
	/**
	 * For March 5 at 9:05 this gives "3月5日  9:05": MONTH is zero-based, so 2+1=3; minutes under 10
	 * get a leading zero, but hours do not. A null calendar clears the row and leaves mCalendar
	 * unchanged.
	 */
	public void setTime(Calendar calendar){
		String str = "";
		if(calendar != null){
			mCalendar = calendar;
			int month = calendar.get(Calendar.MONTH)+1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min =  calendar.get(Calendar.MINUTE);
			str = month + "月" + day + "日  " + hour + (min>9?":"+min:":0"+min);
		}
		id_txt_time.setText(str);
		
	}

	/**
	 * Looks for the car whose id matches carid; if none matches, the loop ends with mCar on the
	 * last car, and that car's id is stored as the current one. A carid of 0 or less picks the
	 * first car, and an empty list clears the number row. Exceptions are only printed, so the row
	 * keeps its old text.
	 */
	void getCarInfo(final int carid) {
		new Thread(new Runnable() {
			public void run() {
				try {
					cars = NetBiz.getMyCarList();
					if (cars != null && cars.size() > 0) {
						if (carid > 0) {
							for (int i = 0; i < cars.size(); i++) {
								mCar = cars.get(i);
								if (mCar.getCarId() == carid) {
									break;
								}
							}
						} else {
							mCar = cars.get(0);
						}
						LoginManager.getInstance().setCarId(mCar.getCarId());
						fillCar(mCar.getCarInfo());
					}else{
						fillCar("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	void fillCar(final String car) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				id_txt_number.setText(car);
			}
		});
	}

	/**
	 * A null entity changes nothing; the price and description views are looked up again on each
	 * call.
	 */
	void fillPrice(final PriceEntity en) {
		if (en != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TextView id_txt_price = (TextView) findViewById(R.id.id_txt_price);
					id_txt_price
							.setText(StringUtils.getF2PString(en.getProductPrice()));
					TextView id_txt_all_info = (TextView) findViewById(R.id.id_txt_all_info);
					id_txt_all_info.setText(en.getProductName() + ":"
							+ en.getProductDesc());
				}
			});

		}
	}

	/**
	 * The index stored by LoginManager.getPrice is used as a list position. If it is out of range,
	 * the exception is caught here and price keeps its old value.
	 */
	void getPrice() {
		new Thread(new Runnable() {
			public void run() {
				try {
					prices = NetBiz.productList(1);
					if (prices != null && prices.size() > 0) {
						price = prices.get(LoginManager.getInstance().getPrice());
						fillPrice(price);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	protected void onResume() {
		// Later resumes re-read login info and re-apply the stored price index to the cached list,
		// so changes to LoginManager state show up.
		if (isOnCreate) {
			isOnCreate = false;
		} else {
			
			fillInfo();
			if(prices != null){
				price = prices.get(LoginManager.getInstance().getPrice());
				fillPrice(price);
			}
		}
		super.onResume();
	}

	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		jump(id);
	}

	/**
	 * true shows a ProgressDialog whose content is replaced by a custom layout: cancel closes it,
	 * and ok opens SmsActivity and then closes it. false dismisses it through a Handler message on
	 * the calling thread's looper, so the dismissal runs after the current click handling returns.
	 */
	protected void showMorePop(boolean enable) {
		if (enable) {
			morepop = ProgressDialog.show(this, "", "");
			morepop.setContentView(R.layout.changephone_layout);
			morepop.setCanceledOnTouchOutside(false);
			morepop.findViewById(R.id.id_pop_cancel).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View arg0) {
							showMorePop(false);
						}
					});
			morepop.findViewById(R.id.id_pop_ok).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View arg0) {
							openActivity(SmsActivity.class);
							showMorePop(false);
						}
					});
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
	 * Every row except the price row needs a login and opens SmsActivity otherwise; the
	 * interior-cleaning row just toggles its checkbox.
	 */
	void jump(int id) {
		LoginManager lm = LoginManager.getInstance();
		switch (id) {
		case R.id.button1: {
			if (!lm.isLogin()) {
				openActivity(SmsActivity.class);
			} else {
				this.bookOrder();
			}
			break;
		}
		case R.id.id_contact: {
			if (lm.isLogin()) {
				this.showMorePop(true);
			} else {
				openActivity(SmsActivity.class);
			}
			break;
		}
		case R.id.id_place: {
			if (lm.isLogin()) {
				openActivity(MapActivity.class);
			} else {
				openActivity(SmsActivity.class);
			}
			break;
		}
		case R.id.id_number: {
			if (lm.isLogin()) {
				openActivity(AddCarsActivity.class);
			} else {
				openActivity(SmsActivity.class);
			}
			break;
		}
		case R.id.id_time: {
			if (lm.isLogin()) {
				openActivity(TimeActivity.class);
			} else {
				openActivity(SmsActivity.class);
			}
			break;
		}
		case R.id.id_price: {
			openActivity(PriceActivity.class);
			break;
		}
		case R.id.id_clear_inner: {
			if (lm.isLogin()) {
				id_cb_inner.setChecked(id_cb_inner.isChecked() ? false : true);
			} else {
				openActivity(SmsActivity.class);
			}
			break;
		}
		}
	}

	/**
	 * Checks the displayed contact, car, address and time in that order; the first empty one shows
	 * its toast and stops the booking.
	 */
	void bookOrder() {
		final String phone = id_txt_contact.getText().toString();
		if (phone == null || phone.equals("")) {
			showToast(R.string.no_w1);
			return;
		}
		String number = id_txt_number.getText().toString();
		if (number == null || number.equals("")) {
			showToast(R.string.no_w2);
			return;
		}
		String address = id_txt_position.getText().toString();
		if (address == null || address.equals("")) {
			showToast(R.string.no_w3);
			return;
		}
		final String time = id_txt_time.getText().toString();
		if (time == null || time.equals("")) {
			showToast(R.string.no_w4);
			return;
		}
		
		// saveOrder
		final LoginManager lm = LoginManager.getInstance();
		showWait(true, null);
		new Thread(new Runnable() {
			public void run() {
				try {
					// The same order object is reused if an earlier attempt already created it.
					if (order == null)
						order = new CarOrderEntity();
					// a missing memo must not end up as "null" in the address
					order.setAddress(lm.getPlace()
							+ (memo != null && !memo.equals("null") ? memo : ""));
					order.setLatitude(lm.getLatitude());
					order.setLongitude(lm.getLontitude());
					order.setCarId(lm.getCarId());
					order.setIsClearInterior(id_cb_inner.isChecked() ? 1 : 0);
					order.setIsFirstTime(1);
					order.setLinkPhone(phone);
					order.setMemo(memo);
					// price stays null until the price list has loaded; any exception in this
					// block takes the net_err path below.
					order.setProductId(price.getProductId());
					order.setTransactionPrice(price.getProductPrice());
					order.setDisplayTime(time);

					// The service time is zero-padded here, unlike the displayed text: 9:05 is
					// sent as 09:05.
					SimpleDateFormat sdformat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					
					String LgTime = sdformat.format(mCalendar.getTime());
					order.setWantServiceTime(LgTime);
					NetBiz.addOrder(order);
					// On success the wait dialog stays up; takeCall later hides it.
					NetBiz.getmyinfo();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// goto order page
							MainActivity.getInstance().goOrders();
							Tab2Activity.instance.takeFirst();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// showToast and showWait are called here from the worker thread.
					showToast(R.string.net_err);
					showWait(false, null);
				}
			}
		}).start();
	}
	/**
	 * Reads the current order from Tab2Activity.instance and passes its state as the "flag" extra
	 * to MyOrderActivity, then hides the wait dialog and finishes this screen.
	 */
	public void takeCall() {
		OrderDetailEntity en=Tab2Activity.instance.order;
		Intent intent = new Intent(this,MyOrderActivity.class);
		intent.putExtra("flag", en.getOrderState());
		startActivity(intent);
		showWait(false,null);
		finish();
	}
}
