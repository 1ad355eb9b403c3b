package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.kankan.wheel.widget.OnWheelChangedListener;
import com.kankan.wheel.widget.WheelView;
import com.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.brimetix.xc.R;

import java.util.Calendar;

/**
 * Picks a service time from three wheels: day offset, hour and ten-minute slot. The result goes
 * to WashActivity.instance.
 */
public class TimeActivity extends ListBaseActivity implements
		OnWheelChangedListener {

	// wheel views

	private WheelView mViewDay;

	private WheelView mViewHour;

	private WheelView mViewMinute;

	protected String[] mDayDatas;

	protected String[] mHDatas;

	protected String[] mMDatas;

	int dayOffset;

	int hourIndex;

	int minuteIndex;

	View mWheels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_activity);

		Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// This is the default selection. It is computed before initView so the wheels open on it.
		// Example: at 14:35, minuteIndex is 3 + 3 = 6, which exceeds 5, so the wheels start at
		// hour 15, slot 0 (15:00).
		hourIndex = hour;
		minuteIndex = minute / 10 + 3;
		if (minuteIndex > 5) {
			hourIndex = hourIndex + 1;
			minuteIndex = minuteIndex - 6;
		}
		// The hour wheel ends at 23, so from 23:30 on the default is hour 0 of the next day.
		if (hourIndex > 23) {
			hourIndex = 0;
			dayOffset = 1;
		}

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		mWheels = findViewById(R.id.id_wheel);

		Button tv = (Button) findViewById(R.id.btn_now);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The "now" choice bypasses checkTime and sends the current time as is.
				WashActivity.instance.setTime(Calendar.getInstance());
				finish();
			}
		});

		Button tv1 = (Button) findViewById(R.id.btn_then);
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mWheels.setVisibility(View.VISIBLE);

				findViewById(R.id.id_next_ly).setVisibility(View.VISIBLE);
			}
		});

		setUpViews();
		setUpListener();
		setUpData();

		findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Calendar calendar = getDate();

				if (!checkTime(calendar)) {
					showToast(R.string.a1);
					return;
				}

				WashActivity.instance.setTime(calendar);

				finish();
			}
		});
	}

	/**
	 * Rejects any time earlier than the moment of the check.
	 */
	boolean checkTime(Calendar calendar) {

		return !calendar.before(Calendar.getInstance());
	}

	/**
	 * dayOffset 0 means today, 1 tomorrow and 2 the day after. Seconds and milliseconds keep their
	 * current values. Example: offset 1, hourIndex 9 and minuteIndex 3 give tomorrow at 09:30.
	 */
	Calendar getDate() {
		Calendar ret = Calendar.getInstance();

		if (dayOffset == 1)
			ret.add(Calendar.DATE, 1);
		else if (dayOffset == 2)
			ret.add(Calendar.DATE, 2);

		ret.set(Calendar.HOUR_OF_DAY, hourIndex);
		ret.set(Calendar.MINUTE, minuteIndex * 10);

		return ret;
	}

	private void setUpViews() {
		mViewDay = (WheelView) findViewById(R.id.id_province);
		mViewHour = (WheelView) findViewById(R.id.id_city);
		mViewMinute = (WheelView) findViewById(R.id.id_district);
	}

	private void setUpListener() {
		// 添加change事件
		mViewDay.addChangingListener(this);
		// 添加change事件
		mViewHour.addChangingListener(this);
		// 添加change事件
		mViewMinute.addChangingListener(this);
	}

	/**
	 * initDatas must run first, because the update calls read the arrays it fills.
	 */
	private void setUpData() {
		initDatas();
		mViewDay.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mDayDatas));
		mViewDay.setCurrentItem(dayOffset);
		// 设置可见条目数量
		mViewDay.setVisibleItems(7);
		mViewHour.setVisibleItems(7);
		mViewMinute.setVisibleItems(7);
		updatePro();
		updateHours();
		updateMinutes();
	}

	/**
	 * Wheel positions map straight to the fields getDate reads.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewDay) {
			dayOffset = newValue;
		} else if (wheel == mViewHour) {
			hourIndex = newValue;
		} else if (wheel == mViewMinute) {
			minuteIndex = newValue;
		}
	}

	private void updatePro() {
		mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mDayDatas));
		mViewHour.setCurrentItem(0);
	}

	/**
	 * Fills the hour wheel and selects the current hour index.
	 */
	private void updateHours() {
		mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(this, mHDatas));
		mViewHour.setCurrentItem(hourIndex);
	}

	/**
	 * Fills the minute wheel and selects the current minute index.
	 */
	private void updateMinutes() {
		mViewMinute.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mMDatas));
		mViewMinute.setCurrentItem(minuteIndex);
	}

	protected void initDatas() {

		mDayDatas = new String[] { StringUtils.getString(R.string.jt),
				StringUtils.getString(R.string.mt),
				StringUtils.getString(R.string.ht) };

		
		mHDatas = new String[24];
		for (int i = 0; i < 24; i++) {
			// Zero-padded hour labels run from "00" to "23", followed by the hours suffix; the
			// index equals the hour.
			mHDatas[i] = (i < 10 ? "0" + i : i) + StringUtils.getString(R.string.hours);
		}

		
		mMDatas = new String[6];
		for (int i = 0; i < 6; i++) {
			// Labels run from "00" to "50", and getDate turns index i into i * 10 minutes.
			mMDatas[i] = new StringBuilder(String.valueOf(i)).append("0")
					.append(StringUtils.getString(R.string.fen)).toString();
		}
	}

}
