/*
 * Shows a web page inside a pull-to-refresh WebView, with its title and URL taken from the "title"
 * and "key" extras. Pull-to-refresh and network images stay off until the first page finishes
 * loading. With no network, a message is shown and nothing is loaded.
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.bellelor.app.util.NetUtil;
import com.brimetix.xc.R;

public class WebActivity extends ListBaseActivity{
	private PullToRefreshWebView mXListWebView;
	/**
	 * Defaults that apply only when the intent has no extras.
	 */
	String mActivityName="";
	String mUrl="http://x.eqxiu.com/s/lgilm9q0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mActivityName = bundle.getString("title");  
			// If any extras are present, both fields are replaced, and a missing key sets null in
			// place of the default.
			mUrl= bundle.getString("key");  
			
		}
		initView();
	}
	@Override
	protected void initView(){
		super.initView();
		// With a null or empty title, the layout's own text stays.
		if (mActivityName != null && !mActivityName.equals("")) {
			TextView tv = (TextView) findViewById(R.id.textView1);
			tv.setText(mActivityName);
		}
		mXListWebView = (PullToRefreshWebView) findViewById(R.id.id_webview);
		// Pulling stays disabled until onPageFinished switches to PULL_FROM_START.
		mXListWebView.setMode(PullToRefreshBase.Mode.DISABLED); 
		WebView webview=mXListWebView.getRefreshableView();
		final WebSettings webSettings = webview.getSettings();
	 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Images are loaded only after the page has finished
		webSettings.setBlockNetworkImage(true);
		webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	
                // Every link loads in this same WebView and does not go to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
        		// Hides the loading view that was made visible just before loadUrl.
        		loading.setVisibility(View.GONE);
        		mXListWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
            }
        });
 
		// NetUtil.checkNet gates the first load; without a connection, DisPlay shows the message
		// and the WebView stays empty.
		if (NetUtil.checkNet(this)) {
			loading.setVisibility(View.VISIBLE);
			webview.loadUrl(mUrl);
		} else {
			DisPlay("没有网络连接！");
		}
	}
 
 
}
