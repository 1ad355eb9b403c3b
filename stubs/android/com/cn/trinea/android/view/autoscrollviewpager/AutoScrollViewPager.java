/*
 * Stand-in for the auto-scroll view pager library: a ViewPager that, once started, turns to the
 * next page every interval (after the last page comes the first), until stopped or taken off the
 * window.
 */
package com.cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL = 0;

	private long interval = 1500;
	/**
	 * A touch does not pause the turning here, unlike the library, which by default stops
	 * auto-scroll while the pager is touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1)
				setCurrentItem((getCurrentItem() + 1) % count, true);
			sendEmptyMessageDelayed(SCROLL, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		handler.removeMessages(SCROLL);
		handler.sendEmptyMessageDelayed(SCROLL, interval);
	}

	public void stopAutoScroll() {
		handler.removeMessages(SCROLL);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
