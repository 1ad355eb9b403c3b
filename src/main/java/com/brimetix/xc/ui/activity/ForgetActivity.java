/*
 * Collects a phone number and an SMS code. The send button requests a code over the network and,
 * on success, starts a one-second countdown that keeps the button disabled. The next button checks
 * both values and opens RegActivity with them as "phone" and "sms" extras. The send thread signals
 * mHandler, which owns the Timer; the shared task updates the button text on the UI thread and
 * stops the timer itself when the count runs out.
 */
package com.brimetix.xc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends ListBaseActivity{
	public static ForgetActivity instance = null;
	
	Timer timer=null;
	int recLen = 60;
	Button btn_sendmsg=null;
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {

					btn_sendmsg.setText(String.valueOf(recLen)+StringUtils.getString(R.string.resend_sms));
					// Each tick shows recLen and then decrements it. On the tick that shows 0 the
					// value drops to -1, so that same tick cancels the timer, resets the count to
					// 60, re-enables the button and restores the send text. A countdown thus spans
					// 61 ticks, showing 60 through 0.
					recLen--;
					if (recLen < 0) {
						timer.cancel();
						recLen = 60;
						btn_sendmsg.setEnabled(true);
						btn_sendmsg.setText(StringUtils.getString(R.string.send_sms));
					}
				}
			});
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		initView();
		instance=this;
	}
	
	@Override
	protected void initView() {
		super.initView();
		final EditText edit_name = (EditText)findViewById(R.id.edit_name);
		final EditText edit_sms = (EditText)findViewById(R.id.edit_sms);
		Button btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final String phone = edit_name.getText().toString();
				if (phone == null || phone.equals("")) {
					showToast(R.string.no_phone);
					return;
				} else if (phone.length() != 11) {
					showToast(R.string.phone_err);
					return;
				} 				
				final String sms = edit_sms.getText().toString();
				if (sms == null || sms.equals("")) {
					showToast(R.string.no_sms);
					return;
				} else if (sms.length() != 4) {
					showToast(R.string.sms_err);
					return;
				} 
                  
				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
								Intent intent = new Intent(ForgetActivity.this,RegActivity.class);
								intent.putExtra("phone", phone);
								intent.putExtra("sms", sms);
								startActivity(intent);
						} catch (Exception e) {
							showToast(R.string.net_err);
						}
					}
				}).start();
			}
		});

		

		btn_sendmsg = (Button) findViewById(R.id.btn_sendmsg);
		btn_sendmsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final String phone = edit_name.getText().toString();
				if (phone == null || phone.equals("")) {
					showToast(R.string.no_phone);
					return;
				} else if (phone.length() != 11) {
					showToast(R.string.phone_err);
					return;
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {

							// ret starts as the error string so that a failed call still has text
							// to show.
							String ret = StringUtils
									.getString(R.string.send_sms_err);
							try {
								ret = NetBiz.sendMsg(phone);
							} catch (Exception e) {
								e.printStackTrace();
								ret = StringUtils.getString(R.string.send_sms_err);
							}
							// Success is recognised only by the returned text equalling the
							// send_sms_ok string; that resource id then doubles as the message
							// code.
							if (ret.equals(StringUtils.getString(R.string.send_sms_ok))) {
								mHandler.sendEmptyMessage(R.string.send_sms_ok);
							}
							// The returned text is shown whether or not it matched.
							showToast(ret);

						}
					}).start();
				}
			}
		});
	}
	Handler mHandler =new Handler() {
		@Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) { 
	            case R.string.send_sms_ok: 
	            	btn_sendmsg.setEnabled(false);
						// a second send's reply replaces the running countdown's timer
						if (timer != null)
							timer.cancel();
						timer = new Timer();
						// a TimerTask can be scheduled only once, so each countdown gets a fresh wrapper
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								task.run();
							}
						}, 0, 1000);
	            default : 
	            	break;
	           
	        } 
	        
	    }
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so that no further ticks post to the destroyed activity's
		// button.
		if (timer != null)
			timer.cancel();
		instance = null;
	}

}
