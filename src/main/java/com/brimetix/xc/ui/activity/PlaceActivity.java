/*
 * Shows the place layout and exposes the live screen through the static instance field, which is
 * set after initView and cleared in onDestroy.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

import java.util.Timer;

public class PlaceActivity extends ListBaseActivity {
	public static PlaceActivity instance = null;
	Timer timer = null;
	int recLen = 60;
	Button btn_sendmsg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_activity);
		initView();
		instance = this;
	}

	protected void initView() {
		super.initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
