/*
 * Draws a row of index dots under a picture pager. Each call to generatePageControl rebuilds the
 * dots, so the highlighted dot follows the current page.
 */
package com.bellelor.app.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellelor.app.util.DensityUtil;
import com.brimetix.xc.R;

import java.util.List;

/**
 * Index dots under a picture pager: one dot per picture, the current one highlighted.
 */
public class AdvIndex extends LinearLayout {

	public AdvIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rebuilds the dots for count pictures with the dot at current highlighted.
	 */
	public void generatePageControl(int current, int count, List<Adv> data) {
		// Drops the previous dots first, so repeated calls on each page change never pile dots up.
		removeAllViews();
		// A 3 dp gap on each side, e.g. 3 × 1.5 + 0.5 = 5 px at density 1.5.
		int margin = DensityUtil.dip2px(getContext(), 3);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == current ? R.drawable.dot_focused : R.drawable.dot_normal);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			addView(dot, lp);
		}
	}
}
