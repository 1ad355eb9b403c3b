/*
 * Edits the user's profile: avatar, nickname and sex, with the account shown read-only. initView
 * fills the form from LoginManager and loads the avatar URL as a rounded bitmap. Tapping the
 * avatar opens a dialog that offers camera, album or cancel. The save button checks for a
 * non-empty nickname and then calls modify. modify uploads the inherited photo if one is set,
 * sends the nickname and sex on a background thread, and on success copies them into LoginManager
 * and closes the screen.
 */
package com.brimetix.xc.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ModifyActivity extends ListBaseActivity {
	EditText id_txt_contact;
	ProgressDialog morepop;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static ModifyActivity instance = null;
	private RadioButton male;
	private RadioButton female;
	ImageView id_img_head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_activity);
		initView();
		instance = this;
		initImagePic();
	}

	@Override
	protected void initView() {
		super.initView();

		LoginManager lm = LoginManager.getInstance();
		
		id_img_head = (ImageView) findViewById(R.id.id_img_head);
		id_img_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takePic();
			}
		});
		String url = lm.getPic();
		// With no saved avatar URL, the image view keeps its layout default.
		if (url!=null && url.length()>0)
			ImageUtil.getLoader().loadImage(url, ImageUtil.getOption(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					id_img_head.setImageBitmap(toRoundBitmap(loadedImage));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		id_txt_contact = (EditText) findViewById(R.id.id_txt_contact);
		id_txt_contact.setText(lm.getNick());
		TextView id_txt_phone = (TextView) findViewById(R.id.id_txt_phone);
		id_txt_phone.setText(lm.getAccount());
		male = (RadioButton) findViewById(R.id.pay_radio0);
		female = (RadioButton) findViewById(R.id.pay_radio1);
		// A sex code of 0 checks male; any other value checks female.
		if (lm.getSex() == 0) {
			male.setChecked(true);
			female.setChecked(false);
		} else {
			male.setChecked(false);
			female.setChecked(true);
		}
		findViewById(R.id.button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String nick = id_txt_contact.getText().toString();
						// An empty nickname only shows a toast and sends nothing; a nickname of
						// only spaces passes this check.
						if (nick == null || nick.equals("")) {
							ToastUtils.show(ModifyActivity.this,
									R.string.no_nick);
						} else {
							modify();
						}
					}

				});
	}
	
	
	void takePic() {
		showMorePop(true);
	}
	/**
	 * A ProgressDialog is used as a plain popup: its content view is replaced with the
	 * picture-choice layout, and the title and message are left empty.
	 */
	protected void showMorePop(boolean show) {
		if (show) {
			morepop = ProgressDialog.show(this, "", "");
			morepop.setContentView(R.layout.takepic_layout);
			// Only the cancel, camera or album buttons close the popup, not a touch outside it.
			morepop.setCanceledOnTouchOutside(false);
			morepop.findViewById(R.id.id_pop_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showMorePop(false);
						}
					});
			morepop.findViewById(R.id.id_camera).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showMorePop(false);
							getImageFromCamera();
						}
					});

			morepop.findViewById(R.id.id_album).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showMorePop(false);
							getImageFromAlbum();
						}
					});
		} else {
			// Dismissal is posted as a message, so it runs after the current click handling
			// returns; morepop is then nulled, so a later show builds a fresh dialog.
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
				showWait(true, null);
		// The network calls run off the UI thread; the finally block hides the wait indicator
		// after success, a failed reply or an exception.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					LoginManager lm = LoginManager.getInstance();
					if (photo != null) {
						String image = ImageUtil.bitmaptoString(photo, 10);
						// The uploaded URL is saved to LoginManager before the profile request, so
						// it stays saved even if usermodify fails.
						String url = NetBiz.uploadFace(image, "png");
						lm.setPic(url);
					}
					String ret = NetBiz.usermodify(
							id_txt_contact.getText().toString(),
							male.isChecked() ? 0 : 1);
					showToast(ret);
					// Only a reply that vic accepts updates the local nickname and sex and closes
					// the screen; the reply text is shown as a toast in either case.
					if (vic(ret)) {
						lm.setNick( id_txt_contact.getText().toString());
						lm.setSex(male.isChecked() ? 0 : 1);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, from the upload or the modify request, is reported as the
					// same network-error toast.
					showToast(R.string.net_err);
				} finally {
					showWait(false, null);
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
