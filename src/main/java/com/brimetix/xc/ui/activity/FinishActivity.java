/*
 * Displays a finished order's summary from the order held by Tab2Activity.instance: worker, good
 * rate, address, order and wash times, car, price, product, rating or appraisal, and before and
 * after photos. onCreate loads the image loader and options before initView, because orderFinish
 * needs them for the photos. It then publishes this activity in the static instance, which
 * onDestroy clears. Leaving by the back key or through returnCall sets Tab2Activity's NotFresh
 * flag.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.ImageUtil;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FinishActivity extends ListBaseActivity {
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public static FinishActivity instance = null;
	Button button1;
	OrderDetailEntity orderDetail = null;
	int orderid = 0;
	TextView id_txt_position = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.finish_activity);

		imageLoader = ImageUtil.getLoader();
		options = ImageUtil.getOption();

		initView();
		instance = this;
	}

	@Override
	protected void initView() {
		super.initView();
		orderFinish();
	}

	void orderFinish() {
		// The order comes from Tab2Activity's live instance rather than from the intent, so that
		// activity must still exist when this one is created.
		if (Tab2Activity.instance != null) {
			orderDetail = Tab2Activity.instance.order;
			orderid = orderDetail.getOrderId();
		}

		TextView id_sf_name = (TextView) findViewById(R.id.id_sf_name);
		id_sf_name.setText(orderDetail.getWorkerName());
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		String good = orderDetail.getGoodRate();
		// A null or empty rate shows as "0".
		if (good != null && good.length() > 0) {
			textView5.setText(good);
		} else {
			textView5.setText("0");
		}

		id_txt_position = (TextView) findViewById(R.id.txt_range);
		id_txt_position.setText(orderDetail.getAddress());

		// getDayString's result is used as a pair: element 0 fills the date view and element 1
		// fills the time view.
		String[] d = getDayString(orderDetail.getOrderTime());
		TextView txt_date = (TextView) findViewById(R.id.txt_date);
		txt_date.setText(d[0]);
		TextView txt_time = (TextView) findViewById(R.id.txt_time);
		txt_time.setText(d[1]);
		
		d = getDayString(orderDetail.getWashBeginTime());
		TextView txt_date1 = (TextView) findViewById(R.id.txt_date1);
		txt_date1.setText(d[0]);
		TextView txt_time1 = (TextView) findViewById(R.id.txt_time1);
		txt_time1.setText(d[1]);
		d = getDayString(orderDetail.getWashEndTime());
		TextView txt_time2 = (TextView) findViewById(R.id.txt_time2);
		// Only the end time is shown, prefixed with "-", so it reads as the end of a range after
		// the begin time.
		txt_time2.setText("-"+d[1]);
		
		TextView id_txt_car = (TextView) findViewById(R.id.id_txt_car);
		String carinfo = s(R.string.qc) + orderDetail.getCarNO() + " "
				+ orderDetail.getCarColor() + " " + orderDetail.getCarModel();
		id_txt_car.setText(carinfo);
		TextView txt_price = (TextView) findViewById(R.id.txt_price);
		txt_price.setText(StringUtils.getF2PString(orderDetail
				.getProductPrice()));
		TextView id_txt_tc = (TextView) findViewById(R.id.id_txt_tc);
		id_txt_tc.setText(orderDetail.getProductName());
		
		TextView id_txt_comment = (TextView) findViewById(R.id.id_txt_comment);
		// An appraised order hides both rate views and shows its appraisal text, using the b3
		// string when the appraisal is null.
		if (orderDetail.isIsAppraise()) {
			findViewById(R.id.id_goodrate).setVisibility(View.GONE);
			findViewById(R.id.id_badrate).setVisibility(View.GONE);
			id_txt_comment.setVisibility(View.VISIBLE);
			id_txt_comment
					.setText(s(R.string.b1)
							+ (orderDetail.getAppraise() == null ? s(R.string.b3)
									: orderDetail.getAppraise()));
		} else {
			// isGood picks the layout. 2 hides the good-rate view; 1 and 0 hide the bad-rate view;
			// any other value also hides the bad-rate view but shows the b4 string. Every case
			// hides id_com_ly, and only 0 leaves the comment text unset.
			int isgood = orderDetail.getIsGood();
			if (isgood == 2) {
				findViewById(R.id.id_goodrate).setVisibility(View.GONE);
				findViewById(R.id.id_com_ly).setVisibility(View.GONE);
				id_txt_comment.setVisibility(View.VISIBLE);
				id_txt_comment
						.setText(s(R.string.b2)
								+ (orderDetail.getVoteNote() == null ? s(R.string.b3)
										: orderDetail.getVoteNote()));
			} else if (isgood == 1) {
				findViewById(R.id.id_badrate).setVisibility(View.GONE);
				findViewById(R.id.id_com_ly).setVisibility(View.GONE);
				id_txt_comment.setVisibility(View.VISIBLE);
				id_txt_comment
						.setText(s(R.string.b2)
								+ (orderDetail.getVoteNote() == null ? s(R.string.b3)
										: orderDetail.getVoteNote()));
			} else if (isgood == 0) {
				findViewById(R.id.id_badrate).setVisibility(View.GONE);
				findViewById(R.id.id_com_ly).setVisibility(View.GONE);
			} else {
				findViewById(R.id.id_badrate).setVisibility(View.GONE);
				findViewById(R.id.id_com_ly).setVisibility(View.GONE);
				id_txt_comment.setVisibility(View.VISIBLE);
				id_txt_comment.setText(s(R.string.b2) + s(R.string.b4));
			}
		}
		button1 = (Button) findViewById(R.id.btn_share);
		if (orderDetail.getBeforPic() != null
				&&orderDetail.getBeforPic().length()>0) {
			ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
			// The picture field may hold several URLs separated by '|', and only the first is
			// shown. split takes a regex, hence the escaped pipe.
			if(orderDetail.getBeforPic().contains("|")){
				String[] url = orderDetail.getBeforPic().split("\\|");
				imageLoader.displayImage(url[0], imageView3, options);
			}
			else{
				imageLoader.displayImage(orderDetail.getBeforPic(),
						imageView3, options);
			}

		}
		// The after picture follows the same first-URL rule.
		if (orderDetail.getAfterPic() != null
				&&orderDetail.getAfterPic().length()>0) {
			ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
			if(orderDetail.getAfterPic().contains("|")){
				String[] url = orderDetail.getAfterPic().split("\\|");
				imageLoader.displayImage(url[0], imageView4, options);
			}
			else{
				imageLoader.displayImage(orderDetail.getAfterPic(),
						imageView4, options);
			}
			
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// This runs for both key down and key up; each sets the same flag before normal dispatch
		// continues.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			Tab2Activity.instance.NotFresh = true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void returnCall() {
		Tab2Activity.instance.NotFresh = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
