/*
 * Shows the order-detail layout; it loads no data and attaches no handlers.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

public class OrderComfirmActivity extends ListBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
	}
	
}
