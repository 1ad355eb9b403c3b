/*
 * Supplies the shared plumbing that screens subclass. initView binds the return button, the
 * loading view and the pull-to-refresh list, and for a list it posts a first refresh. Each pull
 * starts a LoadDatasTask, whose background step calls the hook refreashData, loadMoreData or
 * changeData, then reports errors as toasts and calls onRefreshComplete on the UI thread. Toasts,
 * the wait dialog, the no-data view and keyboard hiding hop to the UI thread, so background loads
 * may call them. A taken or picked picture is scaled into photo and handed to modify, and the
 * result of pay goes to payEnd.
 */
package com.bellelor.app.ui.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelor.app.config.Constants;
import com.bellelor.app.ext.NoMoreException;
import com.bellelor.app.stub.PayClient;
import com.bellelor.app.util.ToastUtils;
import com.brimetix.xc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of every screen: the return button, the pull-to-refresh list and its loading task,
 * messages and waits that any thread may show, the portrait picture and the payment.
 */
public class ListBaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult whether a result came from the camera or from the
	 * album.
	 */
	static final int REQ_CAMERA = 0x201;
	static final int REQ_ALBUM = 0x202;
	/**
	 * Longest side, in pixels, of a picked picture.
	 */
	static final int PHOTO_SIZE = 300;

	protected View btn_return;
	protected PullToRefreshListView mXListView;
	protected View loading;
	protected InputMethodManager imm;

	protected boolean isConnNet = true;
	/**
	 * Kept by the screens: whether the list's data came from the network.
	 */
	protected boolean isLoadingDataFromNetWork = false;
	/**
	 * True until the first load of the list has finished.
	 */
	protected boolean isFirstIn = true;
	/**
	 * Page last loaded; a refresh starts again at 1.
	 */
	protected int currentPage = 1;
	protected int newsType = 0;

	/**
	 * The picture last taken or picked, handed on through modify.
	 */
	protected Bitmap photo = null;

	/**
	 * The only wait dialog; it is touched only on the UI thread, through showWait and onDestroy,
	 * and is null when none shows.
	 */
	private ProgressDialog mWait;

	/**
	 * Binds the views every screen may have. A screen with the list starts its first load once
	 * onCreate has returned.
	 */
	protected void initView() {
		// Set only here, so hideSoft needs initView to have run first.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		btn_return = findViewById(R.id.btn_return);
		// Every lookup here is optional: a screen without a return button or list skips those
		// parts.
		if (btn_return != null) {
			btn_return.setOnClickListener(this);
		}
		loading = findViewById(R.id.loading);
		mXListView = (PullToRefreshListView) findViewById(R.id.id_xlistView1);
		if (mXListView != null) {
			mXListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Each pull starts a fresh task, since an AsyncTask can be executed only once.
					new LoadDatasTask().execute(Constants.LOAD_REFREASH);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					new LoadDatasTask().execute(Constants.LOAD_MORE);
				}
			});
			// Deferring keeps the load hooks from seeing fields that the subclass sets after
			// calling initView.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					new LoadDatasTask().execute(Constants.LOAD_REFREASH);
				}
			});
		}
	}

	/**
	 * Puts header on the list in place of the one an earlier call put there, so a list whose
	 * adapter is rebuilt on every refresh keeps one header. The list's tag holds the current one.
	 */
	public static void setHeader(PullToRefreshListView list, View header) {
		// Removes before setTag, while the tag still names the header added by the last call,
		// which this one replaces.
		list.getRefreshableView().removeHeaderView((View) list.getTag());
		list.setTag(header);
		list.getRefreshableView().addHeaderView(header);
	}

	/**
	 * Does nothing on screens without the list.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (mXListView != null) {
			mXListView.setAdapter(adapter);
		}
	}

	/**
	 * Runs one of the Constants' LOAD_ codes in the background, shows the TIP_ERROR_ result as a
	 * message and then ends the list's refresh.
	 */
	public class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Runs off the UI thread, so the hooks it calls must reach views through runOnUiThread
			// or the helpers below.
			switch (params[0]) {
			case Constants.LOAD_REFREASH:
				// Only a refresh resets the page here; LOAD_MORE leaves the page to loadMoreData.
				currentPage = 1;
				return refreashData();
			case Constants.LOAD_MORE:
				try {
					loadMoreData();
				} catch (NoMoreException e) {
					showToast(R.string.no_more_data);
				} catch (Exception e) {
					e.printStackTrace();
					// Any other failure becomes a server-error message in onPostExecute.
					return Constants.TIP_ERROR_SERVER;
				}
				return -1;
			case Constants.LOAD_CHANGE:
				return changeData();
			}
			// An unknown load code also ends here with -1, so the refresh still completes.
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The null checks guard the unboxing, since a hook may return a null Integer; such a
			// result shows no message.
			if (result != null && result == Constants.TIP_ERROR_NO_NETWORK) {
				showToast(R.string.net);
			} else if (result != null && result == Constants.TIP_ERROR_SERVER) {
				showToast(R.string.net_err);
			}
			// Cleared even after a failed load, so isFirstIn tells only whether a first attempt
			// has ended.
			isFirstIn = false;
			if (mXListView != null) {
				// Stops the pull-to-refresh spinner whatever the result, before the subclass hook
				// runs.
				mXListView.onRefreshComplete();
			}
			onRefreshComplete();
		}
	}

	/**
	 * Loads the first page; returns a TIP_ERROR_ code, or -1.
	 */
	public Integer refreashData() {
		// Default for screens without a list: nothing is loaded and no error is reported.
		return -1;
	}

	/**
	 * Appends the next page and hands it to the adapter on the UI thread; NoMoreException when
	 * there is none.
	 */
	public void loadMoreData() throws Exception {
	}

	/**
	 * Hook for LOAD_CHANGE; the default changes nothing and reports no error.
	 */
	public Integer changeData() {
		return -1;
	}

	/**
	 * Called on the UI thread after each load of the list.
	 */
	protected void onRefreshComplete() {
	}

	@Override
	public void onClick(View v) {
		// returnCall runs before finish, so a subclass can still act while the screen is open.
		if (v.getId() == R.id.btn_return) {
			returnCall();
			finish();
		}
	}

	/**
	 * Called before the return button closes the screen.
	 */
	protected void returnCall() {
	}

	public void showToast(int resId) {
		ToastUtils.show(this, resId);
	}

	public void showToast(String text) {
		ToastUtils.show(this, text);
	}

	public void DisPlay(String text) {
		showToast(text);
	}

	/**
	 * Shows or hides the wait dialog with the given message (null for none).
	 */
	public void showWait(final boolean show, final String msg) {
		// Always runs on the UI thread, so background loads may call it.
		runOnUiThread(new Runnable() {
			public void run() {
				if (show) {
					// A finishing activity gets no new dialog, since the dialog would outlive the
					// activity's window.
					if (isFinishing()) {
						return;
					}
					// Keeps a single dialog: a second show while one is up only changes its
					// message, so one hide always closes it.
					if (mWait == null) {
						mWait = ProgressDialog.show(ListBaseActivity.this, "", msg == null ? "" : msg);
					} else {
						mWait.setMessage(msg == null ? "" : msg);
					}
				} else if (mWait != null) {
					mWait.dismiss();
					mWait = null;
				}
			}
		});
	}

	/**
	 * Shows the no-data view when enable is true, hides it otherwise.
	 */
	public void setNodataEnable(final boolean enable) {
		// Looks the view up on each call, so a screen without a no_data view just ignores the
		// request.
		runOnUiThread(new Runnable() {
			public void run() {
				View v = findViewById(R.id.no_data);
				if (v != null) {
					v.setVisibility(enable ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	public void hideSoft(final EditText edit) {
		runOnUiThread(new Runnable() {
			public void run() {
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
		});
	}

	/**
	 * Popup type 0 is the screen's more-choices popup (showMorePop).
	 */
	public void showPop(boolean show, int type) {
		showMorePop(show);
	}

	protected void showMorePop(boolean show) {
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * extras may be null; the intent then carries none.
	 */
	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public Activity getActivity() {
		return this;
	}

	public String s(int resId) {
		return getString(resId);
	}

	/**
	 * True when the server's reply holds the success text (R.string.vic).
	 */
	public boolean vic(String reply) {
		// A substring test, so a reply that holds the success text anywhere, e.g. inside a longer
		// message, counts as success.
		return reply != null && reply.contains(getString(R.string.vic));
	}

	/**
	 * A time in seconds as {date, time}, e.g. {"03月07日", "14:05"}.
	 */
	public String[] getDayString(long seconds) {
		// Formats in the device's default time zone, so the same seconds can show a different day
		// on another device.
		Date d = new Date(seconds * 1000L);
		return new String[] { new SimpleDateFormat("MM月dd日").format(d),
				new SimpleDateFormat("HH:mm").format(d) };
	}

	/**
	 * No picture is taken or picked yet.
	 */
	public void initImagePic() {
		photo = null;
	}

	public void getImageFromCamera() {
		// Without an output file, the camera app returns a small bitmap in the data extra, which
		// onActivityResult reads.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
	}

	public void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQ_ALBUM);
	}

	/**
	 * A taken or picked picture becomes photo, at most PHOTO_SIZE pixels on its longer side, and is
	 * handed to modify.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no intent, leaves photo as it was and skips modify.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bmp = null;
		if (requestCode == REQ_CAMERA && data.getExtras() != null) {
			bmp = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == REQ_ALBUM && data.getData() != null) {
			try {
				// Decoded at full size and scaled below; a failed open or decode leaves bmp null,
				// which returns without a change.
				InputStream in = getContentResolver().openInputStream(data.getData());
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bmp == null) {
			return;
		}
		// Example: a 1200 by 900 picture gives k = 300 / 1200 = 0.25 and becomes 300 by 225; a
		// picture already 300 or smaller is kept as it is.
		int max = Math.max(bmp.getWidth(), bmp.getHeight());
		if (max > PHOTO_SIZE) {
			float k = PHOTO_SIZE / (float) max;
			// Math.max(1, …) keeps a very thin picture from rounding to a zero side, e.g. 3000 by
			// 2 gives 2 × 0.1 = 0.2, which becomes 1.
			bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * k)),
					Math.max(1, Math.round(bmp.getHeight() * k)), true);
		}
		photo = bmp;
		modify();
	}

	/**
	 * Called when a new photo is set.
	 */
	public void modify() {
	}

	/**
	 * The bitmap cut to a circle, as wide as its shorter side.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, so everything outside stays
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the bitmap: for 200 by 100 the size is 100, and it is drawn at x -50, y 0, which
		// crops 50 px from each side.
		canvas.drawBitmap(bitmap, (size - w) / 2f, (size - h) / 2f, paint);
		return out;
	}

	/**
	 * Pays the order through the payment service; payEnd gets its answer on the UI thread.
	 */
	public void pay(String orderSN, String money) {
		// The result reaches only payEnd, whose default does nothing, so a screen that pays
		// overrides payEnd.
		PayClient.pay(this, orderSN, money, new PayClient.Callback() {
			public void onResult(boolean paid) {
				payEnd(paid);
			}
		});
	}

	protected void payEnd(boolean good) {
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog along with the activity; showWait(true) is already refused while the
		// activity is finishing.
		if (mWait != null) {
			mWait.dismiss();
			mWait = null;
		}
		super.onDestroy();
	}
}
