/*
 * Login screen: it shows the activity_login layout and signs in with a name and password through
 * NetBiz.login on a background thread, or starts OAuth for QQ or Sina through the social SDK.
 * onCreate registers the SDK handlers before building views, then reads the "flag" extra. That
 * flag decides whether MainActivity is sent to its user page after a successful login, and whether
 * it is reset if the screen closes without a login. The static instance exposes the live screen
 * from the end of onCreate until onDestroy.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class WeatherActivity extends ListBaseActivity {
	/**
	 * Set at the end of onCreate and cleared after super.onDestroy, so other code can reach the
	 * screen only while it exists.
	 */
	public static WeatherActivity instance = null;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * With 0, a successful login switches MainActivity to its user page, and leaving without a
	 * login resets it; any other value skips both.
	 */
	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The handlers must be registered before any click can start an OAuth request through
		// mController.
		addWXPlatform();
		addQQQZonePlatform();
		initView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so an intent with no "flag" extra behaves
			// like flag 0.
			flag = bundle.getInt("flag");
		}
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();
		ImageView btn_login_wx = (ImageView) findViewById(R.id.btn_login_wx);
		// All three image buttons route to this class's onClick, which switches on the view id.
		btn_login_wx.setOnClickListener(this);

		ImageView btn_login_qq = (ImageView) findViewById(R.id.btn_login_qq);
		btn_login_qq.setOnClickListener(this);

		ImageView btn_login_wb = (ImageView) findViewById(R.id.btn_login_wb);
		btn_login_wb.setOnClickListener(this);

		TextView regtext = (TextView) findViewById(R.id.regtext);
		regtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(SmsActivity.class);
			}
		});

		TextView id_text_forget = (TextView) findViewById(R.id.id_text_forget);
		id_text_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(ForgetActivity.class);
			}
		});

		final EditText edit_name = (EditText) findViewById(R.id.edit_name);
		final EditText edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String str = edit_name.getText().toString();
				// The name is checked before the password, so only one toast shows; with both
				// fields blank, only no_name appears.
				if (str == null || str.equals("")) {
					showToast(R.string.no_name);
					return;
				}
				final String strPwd = edit_pwd.getText().toString();
				if (strPwd == null || strPwd.equals("")) {
					showToast(R.string.no_pwd);
					return;
				}

				// NetBiz.login does network I/O, so it runs off the main thread, and success is
				// handed back to the UI thread through runOnUiThread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							String id = NetBiz.login(str, strPwd);

							// A returned id of "0" means the credentials were refused; any other
							// value counts as a login.
							if (!id.equals("0")) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ToastUtils.show(WeatherActivity.this,
												R.string.login_in);
										// The screen finishes first, and then, for flag 0,
										// MainActivity is told to show its user page.
										WeatherActivity.this.finish();
										if (flag == 0) {
											MainActivity.getInstance().goUser();
										}
									}

								});
							} else {
								showToast(R.string.login_err);
							}

						} catch (Exception e) {
							showToast(R.string.net_err);
							e.printStackTrace();
						}

					}
				}).start();
			}
		});
		// Pressing Enter on the password field repeats the login button's checks and request; it
		// returns true on key-down to consume the key, and false on a failed check so the key is
		// passed on.
		edit_pwd.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((KeyEvent.KEYCODE_ENTER == keyCode)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					final String str = edit_name.getText().toString();
					if (str == null || str.equals("")) {
						showToast(R.string.no_name);
						return false;
					}
					final String strPwd = edit_pwd.getText().toString();
					if (strPwd == null || strPwd.equals("")) {
						showToast(R.string.no_pwd);
						return false;
					}

					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								String id = NetBiz.login(str, strPwd);

								if (!id.equals("0")) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											ToastUtils.show(
													WeatherActivity.this,
													R.string.login_in);
											WeatherActivity.this.finish();
											if (flag == 0) {
												MainActivity.getInstance()
														.goUser();
											}
										}

									});
								} else {
									showToast(R.string.login_err);
								}

							} catch (Exception e) {
								showToast(R.string.net_err);
							}

						}
					}).start();

					return true;
				}
				return false;
			}
		});

	}

	@Override
	protected void onDestroy() {
		// This runs on every destroy, whether after a failed attempt or a back press; without a
		// session it shows no_login and, for flag 0, resets MainActivity.
		if (!LoginManager.getInstance().isLogin()) {
			this.showToast(R.string.no_login);
			if (flag == 0) {
				MainActivity.getInstance().reset(true);
			}
		}
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base class handles the click first, and only the three login images are dispatched
		// here; the btn_login_wx image only shows wx_error and starts no OAuth.
		switch (v.getId()) {
		case R.id.btn_login_wx:
			this.showToast(R.string.wx_error);
			break;
		case R.id.btn_login_qq:
			login(SHARE_MEDIA.QQ);
			break;
		case R.id.btn_login_wb:
			login(SHARE_MEDIA.SINA);

			break;
		default:
			break;
		}

	}

	private void login(SHARE_MEDIA plat) {
		// Only onComplete acts: a non-empty "uid" in the result bundle goes to thirdPlatform,
		// while errors, cancels and starts do nothing.
		mController.doOauthVerify(this, plat, new SocializeListeners.UMAuthListener() {

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				String uid = value.getString("uid");
				if (!TextUtils.isEmpty(uid)) {
					thirdPlatform(platform, uid);
				}

			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {

			}

			@Override
			public void onStart(SHARE_MEDIA platform) {

			}
		});
	}

	void thirdPlatform(SHARE_MEDIA platform, String uid) {
		// No platform is handled yet
		switch (platform) {
		default:
			break;
		}
	}

	private void getUserInfo(SHARE_MEDIA platform) {
		// It shows the whole info map through toString as a toast whenever it is non-null, without
		// looking at status.
		mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (info != null) {
					showToast(info.toString());
				}

			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * Two UMWXHandler instances share the same credentials; the second is marked
	 * setToCircle(true), so the SDK knows both targets.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * QQ and QZone use the same app id and key, and each handler is added to the SDK separately.
	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId,
				appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(),
				appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
}
