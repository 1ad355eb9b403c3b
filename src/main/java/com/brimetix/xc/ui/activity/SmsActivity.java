/*
 * Logs in with a phone number and a four-character SMS code. The send button validates the phone,
 * calls NetBiz.sendMsg on a background thread and, on the exact success text, messages mHandler.
 * The handler then disables the button and starts a one-second countdown from 60. The login button
 * validates both fields, locks itself through setLoginEnable, calls NetBiz.login on a background
 * thread, shows the reply and finishes the screen when the reply contains the R.string.vic text.
 * onDestroy cancels the timer and clears the static instance.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;

import java.util.Timer;
import java.util.TimerTask;

public class SmsActivity extends ListBaseActivity {

	public static SmsActivity instance = null;

	Timer timer = null;
	/**
	 * Seconds left in the resend countdown; it is reset to 60 once it drops below 0.
	 */
	int recLen = 60;
	Button btn_sendmsg = null;
	Button btn_login = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);

		initView();
		instance = this;
	}

	/**
	 * Safe to call from any thread because it posts its work. false shows the wait indicator and
	 * disables the button with the alternate label, and true reverses both.
	 */
	void setLoginEnable(final boolean enable) {
		runOnUiThread(new Runnable() {
			public void run() {
				showWait(!enable, null);
				btn_login.setEnabled(enable);
				if (enable) {
					btn_login.setText(StringUtils.getString(R.string.login));
				} else {
					btn_login.setText(StringUtils.getString(R.string.login_));
				}
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();

		final EditText edit_name = (EditText) findViewById(R.id.edit_name);
		final EditText edit_sms = (EditText) findViewById(R.id.edit_sms);

		// 点击登录
		btn_login = (Button) findViewById(R.id.btn_next);
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String phone = edit_name.getText().toString();
				if (phone == null || phone.equals("")) {
					ToastUtils.show(SmsActivity.this, R.string.no_phone);
					return;
				}
				// Only length and the first character are checked: "13800000000" passes, while a
				// 10-character number or one starting with "2" is rejected.
				if (phone.length() != 11 || !phone.startsWith("1")) {
					ToastUtils.show(SmsActivity.this, R.string.phone_err);
					return;
				}

				final String sms = edit_sms.getText().toString();
				if (sms == null || sms.equals("")) {
					ToastUtils.show(SmsActivity.this, R.string.no_sms);
					return;
				}
				// The code must be exactly four characters long; its content is not checked here.
				if (sms.length() != 4) {
					ToastUtils.show(SmsActivity.this, R.string.sms_err);
					return;
				}

				// 登录提交
				setLoginEnable(false);
				new Thread(new Runnable() {
					public void run() {
						String ret = StringUtils.getString(R.string.send_sms_err);

						try {
							ret = NetBiz.login(phone, sms);
							showToast(ret);
							// Success is a substring match against the R.string.vic text, so any
							// reply containing it closes the screen.
							if (ret.contains(StringUtils.getString(R.string.vic))) {
								finish();
							}
						} catch (Exception e) {
							showToast(R.string.net_err);
						} finally {
							// Re-enables login whether the call returned or threw, so a failed
							// attempt can be retried.
							setLoginEnable(true);
						}
					}
				}).start();
			}
		});

		// 获取验证码
		btn_sendmsg = (Button) findViewById(R.id.btn_sendmsg);
		btn_sendmsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String phone = edit_name.getText().toString();
				if (phone == null || phone.equals("")) {
					ToastUtils.show(SmsActivity.this, R.string.no_phone);
					return;
				}
				if (phone.length() != 11 || !phone.startsWith("1")) {
					ToastUtils.show(SmsActivity.this, R.string.phone_err);
					return;
				}

				showWait(true, null);
				new Thread(new Runnable() {
					public void run() {
						String ret = StringUtils.getString(R.string.send_sms_err);

						try {
							ret = NetBiz.sendMsg(phone);
						} catch (Exception e) {
							e.printStackTrace();
							ret = StringUtils.getString(R.string.send_sms_err);
							showWait(false, null);
						} finally {
							// Runs on both paths, so the wait indicator is hidden before the reply
							// is examined.
							showWait(false, null);
						}

						// Only an exact match starts the countdown. Replies containing the exc or
						// exc1 text are shown as given, and any other reply is replaced by the
						// generic send_sms_err text.
						if (ret.equals(StringUtils.getString(R.string.send_sms_ok))) {
							// The countdown is started through mHandler rather than on this worker
							// thread, because it changes the button.
							mHandler.sendEmptyMessage(R.string.send_sms_ok);
							showToast(ret);
						} else {
							if (ret.contains(StringUtils.getString(R.string.exc))) {
								showToast(ret);
							} else if (ret.contains(StringUtils.getString(R.string.exc1))) {
								showToast(ret);
							} else {
								ret = StringUtils.getString(R.string.send_sms_err);
								showToast(ret);
							}
						}
					}
				}).start();
			}
		});
	}

	/**
	 * Uses resource ids as message codes: send_sms_ok starts the countdown and send_sms marks each
	 * tick. The handler binds to the thread that creates the activity.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.string.send_sms_ok:
				btn_sendmsg.setEnabled(false);

				timer = new Timer();

				final TimerTask task = new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(R.string.send_sms);
					}
				};
				// Delay 0 and period 1000 ms make the first tick immediate and the rest one second
				// apart. The timer thread only sends messages, and the button is changed on the
				// handler's thread.
				timer.schedule(task, 0, 1000);

				break;
			case R.string.send_sms:
				// Shows the count before decrementing it: ticks read 60 down to 0, and on the 0
				// tick recLen becomes -1, so the timer stops and the send label replaces the text.
				btn_sendmsg.setText(recLen + StringUtils.getString(R.string.resend_sms));

				recLen--;

				if (recLen < 0) {
					timer.cancel();
					timer = null;

					recLen = 60;
					btn_sendmsg.setEnabled(true);
					btn_sendmsg.setText(StringUtils.getString(R.string.send_sms));
				}
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from reaching the handler after the screen is gone.
		if (timer != null)
			timer.cancel();
		instance = null;
	}

}
