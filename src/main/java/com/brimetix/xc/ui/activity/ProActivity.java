/*
 * Highlights one entry in a fixed sequence of rows, chosen by an int passed as the "flag" extra,
 * by making that row's image visible and turning its text the default green color. onCreate reads
 * the extra before initView runs, so the choice is known when the views are styled.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

public class ProActivity extends ListBaseActivity {

	/**
	 * -2 remains only when the intent has no extras, and initView treats it like 1, so
	 * imageView2/textView2 are highlighted by default.
	 */
	int flag = -2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pro_activity);

		if (getIntent().getExtras() != null) {
			// Bundle.getInt returns 0 when extras exist but lack "flag", and 0 matches no branch
			// below, so nothing is highlighted.
			flag = getIntent().getExtras().getInt("flag");
		}

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		// Only -2 and 1 to 4 change a row; any other value, such as 5, leaves all rows as the
		// layout defines them.
		if (flag == -2 || flag == 1) {
			findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.textView2);
			tv.setTextColor(getResources().getColor(R.color.default_green_color));
		} else if (flag == 2) {
			findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.textView3);
			tv.setTextColor(getResources().getColor(R.color.default_green_color));
		} else if (flag == 3) {
			findViewById(R.id.imageView4).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.textView4);
			tv.setTextColor(getResources().getColor(R.color.default_green_color));
		} else if (flag == 4) {
			findViewById(R.id.imageView5).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.textView5);
			tv.setTextColor(getResources().getColor(R.color.default_green_color));
		}
	}
}
