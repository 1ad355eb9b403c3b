/*
 * Converts dp to pixels with the display's density.
 */
package com.bellelor.app.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to pixels, rounded: 42 dp at density 1.5 gives 63 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds a positive value to the nearest pixel.
		return (int) (dpValue * scale + 0.5f);
	}
}
