/*
 * Shows the place saved in LoginManager with a memo field and completes the location flow. Opening
 * it clears WashActivity.instance.memo. Pressing next finishes MapActivity if it is still live,
 * stores the memo text in WashActivity.instance.memo and closes this screen. Both steps need
 * WashActivity.instance to be non-null.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

public class MapDetailActivity extends ListBaseActivity {
	public static MapDetailActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mapdetail_activity);
		initView();
		// Cleared on entry, so leaving without pressing next leaves no memo at all.
		WashActivity.instance.memo=null;
	}
	EditText editSms;
	@Override
	protected void initView() {
		super.initView();
		
		
		LoginManager lm = LoginManager.getInstance();

		TextView id_txt_position = (TextView) findViewById(R.id.id_txt_position);
		id_txt_position.setText(lm.getPlace());
		editSms = (EditText) findViewById(R.id.editSms);
		findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the map too means that closing this screen returns past both location
				// screens.
				if (MapActivity.instance != null)
					MapActivity.instance.finish();
				WashActivity.instance.memo = editSms.getText().toString();
				finish();
			}
		});
	}
}
