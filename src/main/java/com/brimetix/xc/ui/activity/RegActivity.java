/*
 * Finishes registering a phone number passed as the "phone" extra by collecting a nickname and a
 * password. Tapping the button and pressing Enter in the password field run the same steps: both
 * fields must be non-empty, then a background thread calls NetBiz.regist. For any result other
 * than "0" it logs in with the same phone and password, closes the login, forgot-password and
 * current screens and shows the user page. A "0" result only shows a registration-error toast.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;

public class RegActivity extends ListBaseActivity {

	/**
	 * The launching intent must carry extras, because onCreate reads "phone" from getExtras()
	 * directly.
	 */
	String mPhone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg);

		mPhone = getIntent().getExtras().getString("phone");

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		final EditText edit_name = (EditText) findViewById(R.id.edit_name);
		final EditText edit_pwd = (EditText) findViewById(R.id.edit_pwd);

		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String str = edit_name.getText().toString();
				// An empty nickname stops here with a toast before any network call; a nickname
				// made only of spaces is not empty and passes.
				if (str == null || str.equals("")) {
					ToastUtils.show(RegActivity.this, R.string.no_nick);
					return;
				}

				final String strPwd = edit_pwd.getText().toString();
				if (strPwd == null || strPwd.equals("")) {
					ToastUtils.show(RegActivity.this, R.string.no_pwd);
					return;
				}


				// The registration and login network calls run on a new thread, and the toasts and
				// navigation are posted back with runOnUiThread.
				new Thread(new Runnable() {
					public void run() {
						try {
							// Only the exact string "0" counts as failure. A null result throws
							// NullPointerException, which lands in the catch and shows the
							// network-error toast.
							if(!NetBiz.regist(mPhone, str, strPwd).equals("0")) {
								// Its return value is not read. An exception here skips the
								// navigation below and goes to the catch instead.
								NetBiz.login(mPhone, strPwd);
								runOnUiThread(new Runnable() {
									public void run() {
										ToastUtils.show(RegActivity.this, R.string.login_in2);
										
										// Closes the login and forgot-password screens and this
										// one, then opens the user page. LoginActivity and
										// ForgetActivity must both still be open so their
										// instances are set.
										LoginActivity.instance.finish();
										ForgetActivity.instance.finish();
										finish();
										MainActivity.getInstance().goUser();
									}
								});
							}else {
								runOnUiThread(new Runnable() {
									public void run() {
										ToastUtils.show(RegActivity.this, R.string.reg_err);
									}
								});
							}
						} catch (Exception e) {
							ToastUtils.show(RegActivity.this, R.string.net_err);
							e.printStackTrace();
						}
					}
				}).start();

			}
		});

		// Repeats the button's validation and submit when Enter is pressed. It returns true to
		// consume the key after starting a submit and false when a check fails, so the key event
		// carries on.
		edit_pwd.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matching only ACTION_DOWN makes one Enter press submit once, not again on key
				// up.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					
					final String str = edit_name.getText().toString();
					if (str == null || str.equals("")) {
						ToastUtils.show(RegActivity.this, R.string.no_nick);
						return false;
					}
	
					final String strPwd = edit_pwd.getText().toString();
					if (strPwd == null || strPwd.equals("")) {
						ToastUtils.show(RegActivity.this, R.string.no_pwd);
						return false;
					}
	
	
					new Thread(new Runnable() {
						public void run() {
							try {
								if(!NetBiz.regist(mPhone, str, strPwd).equals("0")) {
									NetBiz.login(mPhone, strPwd);
									runOnUiThread(new Runnable() {
										public void run() {
											ToastUtils.show(RegActivity.this, R.string.login_in2);
											
											LoginActivity.instance.finish();
											ForgetActivity.instance.finish();
											finish();
											MainActivity.getInstance().goUser();
										}
									});
								}else {
									runOnUiThread(new Runnable() {
										public void run() {
											ToastUtils.show(RegActivity.this, R.string.reg_err);
										}
									});
								}
							} catch (Exception e) {
								ToastUtils.show(RegActivity.this, R.string.net_err);
								e.printStackTrace();
							}
						}
					}).start();
					return true;
				}
				
				return false;
			}
		});


	}
}
