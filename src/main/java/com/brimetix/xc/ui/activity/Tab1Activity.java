/*
 * A home tab with an auto-scrolling banner of three images and three entry tiles. The banner turns
 * every 3000 ms; it starts in initView, restarts in onResume and stops in onPause. The first tile
 * opens WashActivity. The other two open WebActivity with a fixed web address under "key" and a
 * title string under "title".
 */
package com.brimetix.xc.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.bellelor.app.adapter.ImagePagerAdapter;
import com.bellelor.app.entity.WeatherEntity;
import com.bellelor.app.ui.activity.base.ListBaseActivity;
import com.brimetix.xc.R;

public class Tab1Activity extends ListBaseActivity {

	WeatherEntity weatherEn = null;
	AutoScrollViewPager viewPager = null;

	/**
	 * The banner pages in this order; the array length sets the page count.
	 */
	int[] idImg = { R.drawable.lb1, R.drawable.lb2, R.drawable.lb3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab1_activity);

		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		viewPager = (AutoScrollViewPager) findViewById(R.id.scroll_layout);
		viewPager.setAdapter(new ImagePagerAdapter(this, idImg).setInfiniteLoop(false));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The interval is in milliseconds, so the banner advances one page every three seconds.
		viewPager.setInterval(3000);
		// onResume also starts the scroll, and it follows onCreate, so starting here and there
		// both happen on first launch.
		viewPager.startAutoScroll();

		RelativeLayout main_btn1 = (RelativeLayout) findViewById(R.id.main_btn1);
		main_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openActivity(WashActivity.class);
			}
		});

		RelativeLayout main_btn2 = (RelativeLayout) findViewById(R.id.main_btn2);
		main_btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// main_btn3 uses the same "key" and "title" bundle keys, differing only in address
				// and title.
				bd.putString("key", "http://eqxiu.com/s/hbWLf8f5");
				bd.putString("title", s(R.string.a8));
				openActivity(WebActivity.class, bd);
			}
		});

		RelativeLayout main_btn3 = (RelativeLayout) findViewById(R.id.main_btn3);
		main_btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putString("key", "http://u.eqxiu.com/s/hcySmmZ1");
				bd.putString("title", s(R.string.a9));
				openActivity(WebActivity.class, bd);
			}
		});
		
		// 城市选择
		findViewById(R.id.id_city).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewPager.startAutoScroll();
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause so the banner does not keep turning while the screen is in
		// the background; onResume starts it again.
		viewPager.stopAutoScroll();
		super.onPause();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
