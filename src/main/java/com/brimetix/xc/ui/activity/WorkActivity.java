/*
 * Shows one wash order taken from Tab2Activity.instance.order, in a mode picked by the "flag"
 * extra: 3 for a wash in progress and 4 for a finished wash. In mode 3 a Timer sends an empty
 * message to mHandler every second, so setTime(false) redraws the elapsed time on the main thread.
 * Mode 4 shows the fixed duration and before and after photos, plus buttons that open an
 * AppraiseWindow. voteOrder and appraiseOrder send orderid over the network on worker threads and
 * report back through toasts.
 */
package com.brimetix.xc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.entity.CarOrderEntity;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.shareui.AppraiseWindow;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class WorkActivity extends ListBaseActivity {

	/**
	 * Assigned at the end of onCreate, after initView has run; nothing in this class resets it.
	 */
	public static WorkActivity instance = null;

	ImageView btn_bad;
	ImageView btn_praise;
	Button button1;
	TextView id_text_time, id_text_time1;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_activity);
		// Without extras, flag keeps -2, so initView fills neither mode and no timer starts.
		if (getIntent().getExtras() != null)
			flag = getIntent().getExtras().getInt("flag");
		imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();
		// initView reads flag, imageLoader and options, so all three must be set before this call.
		initView();
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.id_pro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WorkActivity.this, ProActivity.class);
				// Passes the current mode on to ProActivity.
				intent.putExtra("flag", flag);
				startActivity(intent);
			}
		});
		id_text_time = (TextView) findViewById(R.id.id_text_time);
		id_text_time1 = (TextView) findViewById(R.id.id_text_time1);
		if (flag == 3) {
			orderClean();
		} else if (flag == 4) {
			orderWashEnd();
		}

	}

	Timer timer = null;
	/**
	 * 3 selects orderClean and 4 selects orderWashEnd; any other value leaves the layout as
	 * inflated.
	 */
	int flag = -2;

	void orderClean() {
		// The order comes only from Tab2Activity.instance.order; without that tab (e.g. after the
		// process was recreated) there is no order to show and the screen closes.
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
			orderid = orderDetail.getOrderId();
		} else {
			finish();
			return;
		}
		// Hides the views that belong only to a finished wash: the end time and the rating and
		// appraise controls.
		findViewById(R.id.done).setVisibility(View.GONE);
		findViewById(R.id.button1).setVisibility(View.GONE);
		findViewById(R.id.txt_time2).setVisibility(View.GONE);
		findViewById(R.id.btn_bad).setVisibility(View.GONE);
		findViewById(R.id.btn_praise).setVisibility(View.GONE);
		TextView id_sf_name = (TextView) findViewById(R.id.id_sf_name);
		id_sf_name.setText(orderDetail.getWorkerName());
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		String good = orderDetail.getGoodRate();
		// A null or empty rating is shown as "0".
		if (good != null && good.length() > 0)
			textView5.setText(good);
		else
			textView5.setText("0");
		// Element 0 of the result fills the date view and element 1 fills the time view.
		String[] dateTime = getDayString(orderDetail.getOrderTime());
		TextView txt_date = (TextView) findViewById(R.id.txt_date);
		txt_date.setText(dateTime[0]);
		TextView txt_time = (TextView) findViewById(R.id.txt_time);
		txt_time.setText(dateTime[1]);

		dateTime = getDayString(orderDetail.getWashBeginTime());
		TextView txt_date1 = (TextView) findViewById(R.id.txt_date1);
		txt_date1.setText(dateTime[0]);
		TextView txt_time1 = (TextView) findViewById(R.id.txt_time1);
		txt_time1.setText(dateTime[1]);

		TextView txt_range = (TextView) findViewById(R.id.txt_range);
		txt_range.setText(orderDetail.getAddress());
		TextView id_txt_car = (TextView) findViewById(R.id.id_txt_car);
		String carinfo = s(R.string.qc) + orderDetail.getCarNO() + " " + orderDetail.getCarColor()+ " " + orderDetail.getCarModel();
		id_txt_car.setText(carinfo);
		// TimerTask runs on the Timer's own thread, so it only posts a message; mHandler changes
		// the views on the main thread. It starts at once, repeats every 1000 ms, and is cancelled
		// in onDestroy.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(R.string.send_sms);
			}
		};
		timer.schedule(task, 0, 1000);
		// Fills the elapsed-time views straight away instead of waiting for the first message.
		setTime(false);
	}

	void orderWashEnd() {
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
			orderid = orderDetail.getOrderId();
		} else {
			finish();
			return;
		}
		// In finished mode the info text is hidden and the photo, rating and appraise views stay
		// in use.
		findViewById(R.id.id_text_info).setVisibility(View.GONE);
		TextView id_sf_name = (TextView) findViewById(R.id.id_sf_name);
		id_sf_name.setText(orderDetail.getWorkerName());
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		String good = orderDetail.getGoodRate();
		if (good != null && good.length() > 0)
			textView5.setText(good);
		else
			textView5.setText("0");
		String[] dateTime = getDayString(orderDetail.getOrderTime());
		TextView txt_date = (TextView) findViewById(R.id.txt_date);
		txt_date.setText(dateTime[0]);
		TextView txt_time = (TextView) findViewById(R.id.txt_time);
		txt_time.setText(dateTime[1]);

		dateTime = getDayString(orderDetail.getWashBeginTime());
		TextView txt_date1 = (TextView) findViewById(R.id.txt_date1);
		txt_date1.setText(dateTime[0]);
		TextView txt_time1 = (TextView) findViewById(R.id.txt_time1);
		txt_time1.setText(dateTime[1]);

		dateTime = getDayString(orderDetail.getWashEndTime());
		TextView txt_time2 = (TextView) findViewById(R.id.txt_time2);
		// Only the time part of the end is shown, with a leading "-", so it reads as the end of a
		// range after the begin time.
		txt_time2.setText("-" + dateTime[1]);

		TextView txt_range = (TextView) findViewById(R.id.txt_range);
		txt_range.setText(orderDetail.getAddress());

		TextView id_txt_car = (TextView) findViewById(R.id.id_txt_car);
		String carinfo = s(R.string.qc) + orderDetail.getCarNO() + " " + orderDetail.getCarColor()+ " " + orderDetail.getCarModel();
		id_txt_car.setText(carinfo);
		// button1 opens the appraise window (type 3); btn_bad and btn_praise open the vote window
		// with types 2 and 1.
		button1 = (Button) findViewById(R.id.button1);
		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				willAppraiseOrder(v);
			}
		};
		button1.setOnClickListener(listener1);
		btn_bad = (ImageView) findViewById(R.id.btn_bad);
		listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				willVote(v, 2);
			}
		};
		btn_bad.setOnClickListener(listener1);
		btn_praise = (ImageView) findViewById(R.id.btn_praise);
		listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				willVote(v,1);
			}
		};
		btn_praise.setOnClickListener(listener1);

		findViewById(R.id.id_pic_ly).setVisibility(View.VISIBLE);
		if (orderDetail.getBeforPic() != null && orderDetail.getBeforPic().length() > 0) {
			ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
			// The field can hold several URLs joined by "|"; only the first is shown. split takes
			// a regex, so the bar is escaped.
			if (orderDetail.getBeforPic().contains("|")) {
				String[] url = orderDetail.getBeforPic().split("\\|");
				imageLoader.displayImage(url[0], imageView3, options);
			} else
				imageLoader.displayImage(orderDetail.getBeforPic(), imageView3, options);
		}
		if (orderDetail.getAfterPic() != null && orderDetail.getAfterPic().length() > 0) {
			ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
			if (orderDetail.getAfterPic().contains("|")) {
				String[] url = orderDetail.getAfterPic().split("\\|");
				imageLoader.displayImage(url[0], imageView4, options);
			} else
				imageLoader.displayImage(orderDetail.getAfterPic(), imageView4, options);
		}
		// Uses the stored end time, so the duration shown is fixed and no timer is started in this
		// mode.
		setTime(true);
	}

	CarOrderEntity order = null;
	OrderDetailEntity orderDetail = null;
	/**
	 * Copied from orderDetail by either mode; it is the id sent by voteOrder and appraiseOrder,
	 * and stays 0 if no mode ran.
	 */
	int orderid = 0;
	/**
	 * Built when the activity is constructed on the main thread, so handleMessage runs there;
	 * R.string.send_sms is used here only as a message code.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.send_sms:
				setTime(false);
				break;
			}
		}
	};

	/**
	 * Wash times are in seconds and are scaled to milliseconds. With isend false, the end is the
	 * current clock time. Example: off = 3,725,000 ms gives h = 1, m = 62, which becomes 2, and
	 * sec = 5, shown as 1 h 2 min and 5 s. When m is 60 or less, no hours are shown, so exactly 60
	 * minutes reads as 60 min.
	 */
	void setTime(boolean isend) {
		long endMillis, beginMillis;
		if (isend) {
			endMillis = orderDetail.getWashEndTime() * 1000L;
			beginMillis = orderDetail.getWashBeginTime() * 1000L;
		} else {
			beginMillis = orderDetail.getWashBeginTime() * 1000L;
			Calendar calendar = Calendar.getInstance();
			endMillis = calendar.getTimeInMillis();
		}
		// If the begin time is after the end, off is negative; Java division truncates toward
		// zero, so h, m and sec are zero or negative and the minutes-only branch is used.
		long off = endMillis - beginMillis;
		long h = off / 3600000; // 计算差多少小时
		long m = off / 60000; // 计算差多少分钟
		long sec = (off % 60000) / 1000;// 计算差多少秒
		if (m > 60) {
			m = m % 60;
			id_text_time = (TextView) findViewById(R.id.id_text_time);
			id_text_time.setText(h + s(R.string.shi) + m + s(R.string.fen));
		} else {
			id_text_time = (TextView) findViewById(R.id.id_text_time);
			id_text_time.setText(m + s(R.string.fen));
		}
		id_text_time1 = (TextView) findViewById(R.id.id_text_time1);
		id_text_time1.setText(sec + s(R.string.miao));
	}

	@Override
	protected void onDestroy() {
		// Stops the per-second messages once the screen is gone; in mode 4 timer is still null.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	private AppraiseWindow appraiseWindow = null;
	/**
	 * Handed to each AppraiseWindow; when called it dismisses the open window and clears the
	 * field.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (appraiseWindow != null) {
				appraiseWindow.dismiss();
				appraiseWindow = null;
			}
		}

	};

	/**
	 * votetype is 1 from btn_praise and 2 from btn_bad, and is handed straight to the window.
	 */
	void willVote(View v,int votetype) {
		appraiseWindow = null;
		appraiseWindow = new AppraiseWindow(WorkActivity.this, itemsOnClick,votetype);
		appraiseWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Shows the wait state, then calls NetBiz.voteOrder on a new thread; the result string is
	 * always shown as a toast.
	 */
	public void voteOrder(int votetype , String voteNote) {
		showWait(true, "");
        new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String ret = NetBiz.voteOrder(orderid,votetype, voteNote);
					showToast(ret);
					showWait(false, "");
					// When vic(ret) is true, MainActivity and Tab2Activity are updated on the UI
					// thread rather than on this worker thread.
					if (vic(ret)) {
						runOnUiThread(new Runnable() {
							public void run() {
								MainActivity.getInstance().goOrders();
								Tab2Activity.instance.takeSecond();
							}
						});

					}
				} catch (Exception e) {
					// Any exception from the call lands here; the wait state is cleared in both
					// this branch and the success path.
					showToast(R.string.net_err);
					showWait(false, "");
				}
			}
		}).start();
	}

	void willAppraiseOrder(View v) {
		appraiseWindow = null;
		appraiseWindow = new AppraiseWindow(WorkActivity.this, itemsOnClick, 3);
		appraiseWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Same pattern as voteOrder, but it sends free text under orderid and closes this screen on
	 * success.
	 */
	public void appraiseOrder(String Appraise) {
		showWait(true, "");
        new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String ret = NetBiz.appraiseOrder(orderid, Appraise);
					showToast(ret);
					if (vic(ret)) {
						// Closes this screen only when vic(ret) is true; otherwise the toast shows
						// ret and the screen stays.
						finish();
					}
				} catch (Exception e) {
					showToast(R.string.net_err);
				} finally {
					// finally hides the wait state whatever the call returned or threw.
					showWait(false, "");
				}
			}
		}).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs for both the down and up events of the back key, and sets the flag before the
		// default handling closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Tab2Activity.instance.NotFresh = true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void returnCall() {
		// Sets the same Tab2Activity flag as the back key.
		Tab2Activity.instance.NotFresh = true;
	}
	
	/**
	 * Hides the wait state, closes this screen and opens FinishActivity.
	 */
	public void takeCall() {
		showWait(false, null);
		finish();
		openActivity(FinishActivity.class);
	}


}
