package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellelor.app.biz.NetBiz;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;

public class Tab4Activity extends ListBaseActivity {

	public static Tab4Activity instance = null;
	EditText editSms;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab4_activity);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		editSms = (EditText) findViewById(R.id.editSms);
		findViewById(R.id.button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String feedback = editSms.getText().toString();
						// getText().toString() gives no null here. Only an exactly empty string is
						// refused, so whitespace-only text is still sent.
						if (feedback == null || feedback.equals("")) {
							showToast(R.string.no_feedback);
						} else
							save(feedback);
					}

				});
	}

	void save(final String feedback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String ret = NetBiz.feedback(feedback);
					// Success is recognised only by the reply containing the text of R.string.vic,
					// and only then is the field cleared. Any other reply leaves the text in place
					// without a message; an exception or a null reply shows net_err.
					if (ret.contains(StringUtils.getString(R.string.vic))) {
						showToast(R.string.feed_back);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								editSms.setText("");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.net_err);
				}
			}
		}).start();
	}
}
