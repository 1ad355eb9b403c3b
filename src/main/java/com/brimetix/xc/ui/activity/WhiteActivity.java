package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

import java.util.Timer;

/**
 * Shows the white_activity layout with only the base view setup, and exposes itself through the
 * static instance from the end of onCreate until onDestroy.
 */
public class WhiteActivity extends ListBaseActivity {
	public static WhiteActivity instance=null;
	Timer timer=null;
	int recLen = 60;
	Button btn_sendmsg=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.white_activity);
		initView();
		instance=this;
	}

	@Override
	protected void initView(){
		super.initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy, so the reference stops pointing at this screen once it is
		// destroyed.
		instance=null;
	}
}
