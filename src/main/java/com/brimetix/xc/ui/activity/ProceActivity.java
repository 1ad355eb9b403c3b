/*
 * Lets the user pick a date and time and hands it to WashActivity. Both buttons open the same
 * date-time picker, seeded with the time the screen was built. When a value is set, the Calendar
 * goes to WashActivity.instance.setTime and this screen finishes, so WashActivity.instance must be
 * non-null when the picker returns. The static instance is set after initView and cleared in
 * onDestroy.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;
import com.pelralor.datetimepicker.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProceActivity extends ListBaseActivity {

	/**
	 * Points at the live screen so other code can reach it; it is null before onCreate completes
	 * and after onDestroy.
	 */
	public static ProceActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.time_activity);

		initView();
		instance = this;
	}
	
	@Override
	protected void initView() {
		super.initView();

		Date date = new Date(); 
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm"); 
		// Formatted once here, so each dialog starts at the time the screen opened, not the time a
		// button is tapped.
		final String LgTime = sdformat.format(date);

		
		Button tv = (Button) findViewById(R.id.btn_now);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ProceActivity.this, LgTime);
				dateTimePicKDialog.dateTimePicKDialog( new DateTimePickDialogUtil.OnSetDate() {
					
					@Override
					public void OnSet(Calendar c) {
						WashActivity.instance.setTime(c);
						finish();
					}
				});
			}
		});
		
		// Shares btn_now's behavior: the same picker, the same starting time and the same hand-off
		// to WashActivity.
		Button tv1 = (Button) findViewById(R.id.btn_then);
		tv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ProceActivity.this, LgTime);
				dateTimePicKDialog.dateTimePicKDialog( new DateTimePickDialogUtil.OnSetDate() {
					
					@Override
					public void OnSet(Calendar c) {
						WashActivity.instance.setTime(c);
						finish();
					}
				});
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
