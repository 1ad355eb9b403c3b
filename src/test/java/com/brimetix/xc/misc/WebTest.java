/*
 * Checks the web screen. The title and key extras set the heading and the URL loaded. The loading
 * view shows and pull is disabled until the page finishes. With no extras a default address loads,
 * and with no active network nothing loads and a toast is shown.
 */
package com.brimetix.xc.misc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimetix.xc.R;
import com.brimetix.xc.ui.activity.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen loads the address of its extras under their title. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	/**
	 * Builds the activity through full setup from the given Intent, so onCreate reads its extras.
	 */
	static WebActivity open(Intent intent) {
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void loadsPageOfExtrasAndRefreshesOnceFinished() {
		String url = "http://127.0.0.1/page/wash.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("title", "洗车服务介绍").putExtra("key", url);
		WebActivity a = open(intent);
		assertEquals("洗车服务介绍", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		PullToRefreshWebView ptr = a.findViewById(R.id.id_webview);
		WebView web = ptr.getRefreshableView();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, a.findViewById(R.id.loading).getVisibility());
		assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());

		// The shadow WebView never loads a page, so the client's onPageFinished is called by hand.
		// It hides the loading view and enables pull from the start.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
	}

	@Test
	public void defaultPageWithoutExtrasAndMessageOffline() {
		WebActivity a = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
		WebView web = ((PullToRefreshWebView) a.findViewById(R.id.id_webview)).getRefreshableView();
		assertEquals("http://x.eqxiu.com/s/lgilm9q0", shadowOf(web).getLastLoadedUrl());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen built next see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		a = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key", "http://127.0.0.1/x"));
		web = ((PullToRefreshWebView) a.findViewById(R.id.id_webview)).getRefreshableView();
		// A null last URL means loadUrl was never called.
		assertNull(shadowOf(web).getLastLoadedUrl());
		assertEquals("没有网络连接！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
	}
}
