/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel.
 */
package com.belvoria.dialog.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f before truncation rounds positive values. For 0.5dp, density 3 gives 1.5 +
		// 0.5 = 2px and density 2 gives 1.0 + 0.5 = 1.5, truncated to 1px.
		return (int) (dipValue * scale + 0.5f);
	}
}
