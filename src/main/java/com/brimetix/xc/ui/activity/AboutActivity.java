/*
 * Shows an about screen that appends the installed version name to a label, turns the phone number
 * string into a tappable tel: link, and asks the update agent whether a newer build exists. The
 * update listener is registered in checkVersion and cleared in onDestroy, together with the static
 * instance, so the agent stops holding this activity's listener once it closes.
 */
package com.brimetix.xc.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity extends ListBaseActivity {
	public static AboutActivity instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initView();
		instance = this;
		// Runs after initView because the update callback writes to id_update and id_ly_update,
		// which initView looks up.
		checkVersion();
	}
	
	View id_ly_update=null;
	TextView id_update;
	@Override
	protected void initView() {
		super.initView();
		id_ly_update=findViewById(R.id.id_ly_update);
		id_update=(TextView) findViewById(R.id.id_update);
	 
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		
		String textVString = textView2.getText().toString();
		// 取得包管理器
		PackageManager manager = this.getPackageManager();
		// Shown if the package lookup throws.
		String vStr = "1.0";
		// 取得包信息
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			vStr = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		textVString += vStr;
		textView2.setText(textVString);
		TextView id_txt_tel=(TextView)findViewById(R.id.id_txt_tel);
		String pho=StringUtils.getString(R.string.tel_str);
		id_txt_tel.setText(Html.fromHtml("<a href=\"tel:"+pho+"\">"+pho+"</a>"));
		// LinkMovementMethod makes the anchor built by Html.fromHtml respond to taps, opening the
		// tel: URI.
		id_txt_tel.setMovementMethod(LinkMovementMethod.getInstance());;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UmengUpdateAgent.setUpdateListener(null);
		instance = null;
	}
 
	private void checkVersion() {
		UmengUpdateAgent
				.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							if (updateInfo != null) {
								id_update.setText(AboutActivity.this.s(R.string.a7));
								// The update row becomes clickable only when an update is reported
								// with a non-null response; tapping it starts the agent's forced
								// update flow.
								id_ly_update.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										UmengUpdateAgent.forceUpdate(AboutActivity.this);
										
									}
								});
							}
							break;
						}
					}
				});
		// Starts the check only after the listener is set, so the result reaches it.
		UmengUpdateAgent.update(this);
	}

}
