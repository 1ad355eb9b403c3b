/*
 * Profile tab: it shows the login state, nickname, balance and portrait, and opens the account
 * screens. fillInfo redraws the screen from LoginManager; it runs at creation, on each later
 * resume, after logout and after a portrait upload. The portrait, contact, balance and cars
 * entries open SmsActivity while logged out and their own target otherwise. When logged in, the
 * portrait opens a camera-or-album chooser, and modify uploads the chosen photo, stores its URL
 * and then redraws.
 */
package com.brimetix.xc.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class Tab3Activity extends ListBaseActivity {

	ImageView imageView2;

	ProgressDialog morepop;

	/**
	 * Set until the first onResume, so the resume right after onCreate does not repeat the
	 * fillInfo that onCreate already ran.
	 */
	boolean mIsOnCreate = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab3_activity);
		initView();
		fillInfo();
		initImagePic();
	}

	@Override
	protected void initView() {
		super.initView();

		imageView2 = (ImageView) findViewById(R.id.imageView2);

		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginManager lm = LoginManager.getInstance();
				if (!lm.isLogin()) {
					openActivity(SmsActivity.class);
				} else {
					showMorePop(true);
				}
			}
		});

		findViewById(R.id.id_contact).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginManager lm = LoginManager.getInstance();
				if (!lm.isLogin()) {
					openActivity(SmsActivity.class);
				} else {
					openActivity(ModifyActivity.class);
				}
			}
		});

		findViewById(R.id.id_balance).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginManager lm = LoginManager.getInstance();
				if (!lm.isLogin()) {
					openActivity(SmsActivity.class);
				} else {
					openActivity(BalanceActivity.class);
				}
			}
		});

		findViewById(R.id.id_cars).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LoginManager lm = LoginManager.getInstance();
				if (!lm.isLogin()) {
					openActivity(SmsActivity.class);
				} else {
					openActivity(CarsActivity.class);
				}
			}
		});

		findViewById(R.id.id_about).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openActivity(AboutActivity.class);
			}
		});
	}

	void fillInfo() {

		LoginManager lm = LoginManager.getInstance();

		// Each branch rebinds button1's listener, so the same button switches between the logout
		// confirmation and opening SmsActivity whenever the login state changes.
		if (lm.isLogin()) {

			TextView textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText(lm.getNick());

			Button button1 = (Button) findViewById(R.id.button1);
			button1.setText(R.string.btn_logout);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					willLogout();
				}
			});

			// A null or empty URL leaves the portrait as it is. Otherwise the image is loaded
			// apart from the view and set, rounded, only on completion; failure and cancel leave
			// the portrait unchanged.
			String url = lm.getPic();
			if(url!=null && url.length()>0){
				final ImageView iv = (ImageView) findViewById(R.id.imageView2);
				ImageUtil.getLoader().loadImage(url, ImageUtil.getOption(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						iv.setImageBitmap(toRoundBitmap(loadedImage));
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		} else {

			((TextView) findViewById(R.id.textView1)).setText(R.string.a);

			Button button1 = (Button) findViewById(R.id.button1);
			button1.setText(R.string.btn_login);
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openActivity(SmsActivity.class);
				}
			});

			ImageView iv = (ImageView) findViewById(R.id.imageView2);
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_portrait));
			
			// When logged out, the default portrait is restored and the background image view is
			// cleared.
			ImageView bg_imgv = (ImageView) findViewById(R.id.imageView1);
			bg_imgv.setImageBitmap(null);
		}

		// Runs in both branches, so the balance text is refreshed whether or not a user is logged
		// in.
		TextView id_text_balance = (TextView) findViewById(R.id.id_text_balance);
		id_text_balance.setText(lm.getBalance());
	}

	void willLogout() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.app_logout));

		// The positive button only dismisses the dialog; logout runs from the negative button,
		// which is labelled with btn_ok.
		alertDialog.setPositiveButton(getString(R.string.btn_cancel), null);
		alertDialog.setNegativeButton(getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						didLogout();
					}
				});

		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mIsOnCreate) {
			mIsOnCreate = false;
		} else {
			fillInfo();
		}
	}

	/**
	 * Clears the login, then fillInfo redraws the logged-out state: the default portrait, the
	 * login button and the R.string.a text.
	 */
	void didLogout() {
		LoginManager.getInstance().setLogout();
		ToastUtils.show(this, R.string.login_out);
		fillInfo();
	}

	protected void showMorePop(boolean enable) {
		if (enable) {
			// The chooser is a ProgressDialog whose content is replaced with takepic_layout. It is
			// kept in morepop so the dismiss branch can reach it, and touching outside it does not
			// close it.
			morepop = ProgressDialog.show(this, "", "");
			morepop.setContentView(R.layout.takepic_layout);
			morepop.setCanceledOnTouchOutside(false);

			morepop.findViewById(R.id.id_pop_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							showMorePop(false);
						}
					});

			morepop.findViewById(R.id.id_camera).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							showMorePop(false);
							getImageFromCamera();
						}
					});

			morepop.findViewById(R.id.id_album).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							showMorePop(false);
							getImageFromAlbum();
						}
					});
		} else {
			// Dismissal is sent as a message to a Handler on the calling thread, so it runs after
			// the current click callback returns; it then dismisses the dialog and clears morepop.
			// Each chooser button closes the dialog before starting the camera or the album.
			Handler pophandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					morepop.dismiss();
					morepop = null;
				}
			};

			pophandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void modify() {

		// The wait indicator shown here is hidden in the worker's finally block, on success and on
		// failure alike.
		showWait(true, "");

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					LoginManager lm = LoginManager.getInstance();

					// Without a photo nothing is uploaded, but the screen is still redrawn. With
					// one, the bitmap is encoded to a string and uploaded as png, and the returned
					// URL is stored so that fillInfo loads the new portrait.
					if (photo != null) {
						String image = ImageUtil.bitmaptoString(photo, 10);

						String url = NetBiz.uploadFace(image, "png");
						lm.setPic(url);
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							fillInfo();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// A failure in the encoding or the upload skips both setPic and the redraw and
					// shows net_err instead.
					showToast(R.string.net_err);
				} finally {
					showWait(false, "");
				}
			}
		}).start();
	}
}
