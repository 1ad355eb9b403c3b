/*
 * Shows one order on a shared layout, choosing which views are visible and what they say from the
 * "flag" extra. flag -2, the default, reads a booking from WashActivity.instance. Flags -1, 0, 1
 * and 2 read an order from Tab2Activity.instance and show, in turn, a read-only view with a reason
 * line, a view with pay, balance and cancel buttons, a view with only a cancel button, and a view
 * with the worker's name and rating. Each branch stores the order id in orderid, which cancelOrder
 * and buy send to NetBiz on worker threads. Leaving a non-booking view sets
 * Tab2Activity.instance.NotFresh to true, and buy sets it to false.
 */
package com.brimetix.xc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarOrderEntity;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.shareui.CancelWindow;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyOrderActivity extends ListBaseActivity {
	/**
	 * Static handle on the live screen. It is set only after onCreate has filled the views and is
	 * cleared in onDestroy, so it is null before creation and after destruction.
	 */
	public static MyOrderActivity instance = null;
	/**
	 * Picks the branch in initView. It stays -2 when the intent has no extras, and any value
	 * outside -2 to 2 leaves the layout as inflated apart from the id_pro listener.
	 */
	int flag = -2;
	CarOrderEntity order = null;
	OrderDetailEntity orderDetail = null;
	/**
	 * Stays 0 until a branch copies the order's id. It is the id that cancelOrder and buy send.
	 */
	int orderid = 0;
	/**
	 * id_txt_contact is looked up only by the branches that show the account, so it stays null for
	 * flags -2 and 1.
	 */
	TextView id_txt_contact = null, id_txt_number = null, id_txt_position = null, id_txt_time = null, id_txt_money = null, id_txt_pay = null;
	private CancelWindow cancelWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_activity);
		if (getIntent().getExtras() != null) {
			// Bundle.getInt returns 0 when the key is missing, so extras without "flag" select the
			// view with the pay button rather than the booking view.
			flag = getIntent().getExtras().getInt("flag");
		}
		// This must follow the flag read because initView branches on flag.
		initView();
		instance = this;
	}

	protected void initView() {
		super.initView();
		id_txt_number = (TextView) findViewById(R.id.id_txt_number);
		id_txt_position = (TextView) findViewById(R.id.id_txt_position);
		id_txt_time = (TextView) findViewById(R.id.id_txt_time);
		id_txt_money = (TextView) findViewById(R.id.id_txt_money);
		id_txt_pay = (TextView) findViewById(R.id.id_txt_pay);
		// Opens ProActivity with the same flag. This code makes the id_pro view visible only for
		// flags -2, 1 and 2.
		findViewById(R.id.id_pro).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						Intent it = new Intent(MyOrderActivity.this,
								ProActivity.class);
						it.putExtra("flag", flag);
						startActivity(it);
					}
				});
		if (flag == -2) {
			orderBook();
			findViewById(R.id.id_pro).setVisibility(View.VISIBLE);
		} else if (flag == -1) {
			orderCancel();
		} else if (flag == 0) {
			orderWaitPay();
		} else if (flag == 1) {
			orderWaitAccept();
			findViewById(R.id.id_pro).setVisibility(View.VISIBLE);
		} else if (flag == 2) {
			orderAccept();
			findViewById(R.id.id_pro).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops any earlier window reference and shows a fresh CancelWindow centred over the clicked
	 * view. itemsOnClick is handed to the window so that its clicks can dismiss it.
	 */
	void willCancel(View v) {
		cancelWindow = null;
		cancelWindow = new CancelWindow(this, itemsOnClick);
		cancelWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Runs NetBiz.cancelOrder for the stored orderid on a new thread. When vic accepts the reply,
	 * the user's info is refreshed with NetBiz.getmyinfo and the screen finishes. The reply is
	 * toasted either way, and any exception is shown as the net_err toast instead.
	 */
	public void cancelOrder(final String memo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String ret = NetBiz.cancelOrder(orderid, memo);
					if (vic(ret)) {
						NetBiz.getmyinfo();
						finish();
					}
					showToast(ret);
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				}
			}
		}).start();
	}

	/**
	 * Booking view. The order comes from WashActivity.instance, and six views are hidden. The
	 * fields and the cancel handler on button2 are set only when an order was found; otherwise
	 * orderid stays 0.
	 */
	void orderBook() {
		if (WashActivity.instance != null) {
			order = WashActivity.instance.order;
		}
		findViewById(R.id.line_top).setVisibility(View.GONE);
		findViewById(R.id.id_sf_ly).setVisibility(View.GONE);
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.id_contact).setVisibility(View.GONE);
		findViewById(R.id.id_cancel).setVisibility(View.GONE);
		findViewById(R.id.id_reason).setVisibility(View.GONE);

		if (order != null) {
			orderid = order.getOrderId();
			// order can only be non-null after being read from WashActivity.instance above, so
			// that screen is live here and its mCar supplies the car text.
			UserCarEntity car = WashActivity.instance.mCar;
			id_txt_number.setText(car.getCarInfo());
			id_txt_position.setText(order.getAddress());
			id_txt_time.setText(order.getDisplayTime());
			id_txt_money.setText(StringUtils.getF2PString(order
					.getTransactionPrice()));
			findViewById(R.id.button2).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							willCancel(view);
						}
					});
		}
	}

	/**
	 * Read-only view. Both action buttons and two layouts are hidden, and the order's memo follows
	 * the reason label. orderDetail is read directly, so Tab2Activity.instance must have supplied
	 * an order.
	 */
	void orderCancel() {
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
		}
		findViewById(R.id.id_sf_ly).setVisibility(View.GONE);
		findViewById(R.id.id_info_ly).setVisibility(View.GONE);
		findViewById(R.id.id_pay).setVisibility(View.GONE);
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.button2).setVisibility(View.GONE);
		orderid = orderDetail.getOrderId();

		id_txt_contact = (TextView) findViewById(R.id.id_txt_contact);
		LoginManager lm = LoginManager.getInstance();
		// The account is shown only for a logged-in user; otherwise the contact text keeps its
		// layout value.
		if (lm.isLogin())
			id_txt_contact.setText(LoginManager.getInstance().getAccount());
		// The text is the number, a space, then colour and model joined with no separator. For
		// example, "A123", "White" and "Van" give "A123 WhiteVan".
		id_txt_number.setText(orderDetail.getCarNO() + " "
				+ orderDetail.getCarColor() + orderDetail.getCarModel());
		id_txt_position.setText(orderDetail.getAddress());
		long t = orderDetail.getOrderTime();
		// The order time is treated as seconds and scaled to milliseconds for Calendar, so
		// 1500000000 becomes 1500000000000. It is then formatted as month, day, hour and minute in
		// the device's default time zone.
		t *= 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t);
		Date date = calendar.getTime();
		SimpleDateFormat sdformat = new SimpleDateFormat("MM月dd日 HH:mm");
		String LgTime = sdformat.format(date);
		id_txt_time.setText(LgTime);
		id_txt_money.setText(StringUtils
				.getF2PString(orderDetail.getProductPrice()));
		id_txt_pay.setText(orderDetail.getStateName());

		TextView tv = (TextView) findViewById(R.id.id_reason);
		tv.setText(s(R.string.reason) + orderDetail.getMemo());
	}

	/**
	 * Payment view. button1 runs buy, button2 opens the cancel window with its hint hidden, and
	 * id_cz opens BalanceActivity.
	 */
	void orderWaitPay() {
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
		}
		findViewById(R.id.id_sf_ly).setVisibility(View.GONE);
		findViewById(R.id.id_info_ly).setVisibility(View.GONE);
		findViewById(R.id.id_cancel).setVisibility(View.GONE);
		findViewById(R.id.id_reason).setVisibility(View.GONE);
		findViewById(R.id.button2).setVisibility(View.VISIBLE);
		findViewById(R.id.id_cz).setVisibility(View.VISIBLE);
		orderid = orderDetail.getOrderId();

		id_txt_contact = (TextView) findViewById(R.id.id_txt_contact);
		LoginManager lm = LoginManager.getInstance();
		if (lm.isLogin())
			id_txt_contact.setText(LoginManager.getInstance().getAccount());
		id_txt_number.setText(orderDetail.getCarNO() + " "
				+ orderDetail.getCarColor() + orderDetail.getCarModel());
		id_txt_position.setText(orderDetail.getAddress());
		long t = orderDetail.getOrderTime();
		t *= 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t);
		Date date = calendar.getTime();
		SimpleDateFormat sdformat = new SimpleDateFormat("MM月dd日 HH:mm");
		String LgTime = sdformat.format(date);
		id_txt_time.setText(LgTime);
		id_txt_money.setText(StringUtils
				.getF2PString(orderDetail.getProductPrice()));
		id_txt_pay.setText(orderDetail.getStateName());
		// INVISIBLE rather than GONE, so the pay-info text still takes up its space in the layout.
		findViewById(R.id.id_txt_pay_info).setVisibility(View.INVISIBLE);
		findViewById(R.id.id_cz).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						openActivity(BalanceActivity.class);
					};
				});
		findViewById(R.id.button1).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						buy();
					}
				});
		findViewById(R.id.button2).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						willCancel(view);
						// willCancel has just assigned cancelWindow, so it is non-null here.
						cancelWindow.hideHint();
					}
				});
	}

	/**
	 * Shows the wait indicator, then sends NetBiz.appectOrder for orderid on a new thread.
	 * Whatever the reply, NotFresh is cleared, the user is updated through LoginManager, the
	 * screen finishes and the reply is toasted. The finally block hides the indicator after
	 * success or exception.
	 */
	void buy() {
		showWait(true,"");
		new Thread(new Runnable() {
			public void run() {
				try {
					String ret = NetBiz.appectOrder(orderid);
					// Set to false here, whereas leaving the screen by the back key or returnCall
					// sets it to true.
					if (Tab2Activity.instance != null)
						Tab2Activity.instance.NotFresh = false;
					LoginManager.getInstance().updateUser();
					finish();
					showToast(ret);
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				} finally {
					showWait(false, "");
				}
			}
		}).start();
	}

	/**
	 * Cancel-only view. Like the booking view, it hides the contact, reason and button1 views and
	 * makes button2 visible. The fields are filled only when Tab2Activity.instance supplied an
	 * order.
	 */
	void orderWaitAccept() {
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
		}
		findViewById(R.id.line_top).setVisibility(View.GONE);
		findViewById(R.id.id_sf_ly).setVisibility(View.GONE);
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.id_contact).setVisibility(View.GONE);
		findViewById(R.id.id_cancel).setVisibility(View.GONE);
		findViewById(R.id.id_reason).setVisibility(View.GONE);
		findViewById(R.id.button2).setVisibility(View.VISIBLE);
		if (orderDetail != null) {
			orderid = orderDetail.getOrderId();
			id_txt_number.setText(orderDetail.getCarNO() + " "
					+ orderDetail.getCarColor() + orderDetail.getCarModel());
			id_txt_position.setText(orderDetail.getAddress());
			long t = orderDetail.getOrderTime();
			t *= 1000;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(t);
			Date date = calendar.getTime();
			SimpleDateFormat sdformat = new SimpleDateFormat("MM月dd日 HH:mm");
			String LgTime = sdformat.format(date);
			id_txt_time.setText(LgTime);
			id_txt_money.setText(StringUtils.getF2PString(orderDetail
					.getProductPrice()));
			id_txt_pay.setText(orderDetail.getStateName());
			findViewById(R.id.button2).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							willCancel(view);
						}
					});
		}
	}

	/**
	 * Worker view. It shows the worker's name and rating. button1 is disabled and relabelled, so
	 * button2, which opens the cancel window, is the only action.
	 */
	void orderAccept() {
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
		}
		findViewById(R.id.id_contact).setVisibility(View.GONE);
		findViewById(R.id.id_info_ly).setVisibility(View.GONE);
		findViewById(R.id.id_cancel).setVisibility(View.GONE);
		findViewById(R.id.id_reason).setVisibility(View.GONE);
		orderid = orderDetail.getOrderId();
		TextView id_sf_name = (TextView) findViewById(R.id.id_sf_name);
		id_sf_name.setText(orderDetail.getWorkerName());
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		String good = orderDetail.getGoodRate();
		// A null or empty rating is shown as "0".
		if (good != null && good.length() > 0) {
			textView5.setText(good);
		} else {
			textView5.setText("0");
		}

		id_txt_contact = (TextView) findViewById(R.id.id_txt_contact);
		LoginManager lm = LoginManager.getInstance();
		if (lm.isLogin())
			id_txt_contact.setText(LoginManager.getInstance().getAccount());
		id_txt_number.setText(orderDetail.getCarNO() + " "
				+ orderDetail.getCarColor() + orderDetail.getCarModel());
		id_txt_position.setText(orderDetail.getAddress());
		long t = orderDetail.getOrderTime();
		t *= 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(t);
		Date date = calendar.getTime();
		SimpleDateFormat sdformat = new SimpleDateFormat("MM月dd日 HH:mm");
		String LgTime = sdformat.format(date);
		id_txt_time.setText(LgTime);
		id_txt_money.setText(StringUtils
				.getF2PString(orderDetail.getProductPrice()));
		id_txt_pay.setText(orderDetail.getStateName());

		findViewById(R.id.id_txt_pay_info).setVisibility(View.INVISIBLE);
		Button button1 = ((Button) findViewById(R.id.button1));
		button1.setEnabled(false);
		button1.setText(s(R.string.a2));
		findViewById(R.id.button2).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						willCancel(view);
					}
				});
	}

	/**
	 * Shared by every CancelWindow that willCancel builds. It dismisses the open window and clears
	 * the field, and the null check makes a repeated click do nothing.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (cancelWindow != null) {
				cancelWindow.dismiss();
				cancelWindow = null;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		 // Runs for both the press and the release of the back key and sets the same value each
		 // time. The flag -2 booking view leaves NotFresh alone.
		 if( (event.getKeyCode() ==KeyEvent.KEYCODE_BACK) && flag!=-2)  
		  {  
			  Tab2Activity.instance.NotFresh=true;
		  }  
		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void returnCall() {
		// Applies the back-key rule to the base class's return callback: only non-booking views
		// mark NotFresh.
		if(flag!=-2)
		Tab2Activity.instance.NotFresh=true;
	}
}
