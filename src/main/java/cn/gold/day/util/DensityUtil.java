/*
 * Converts dp to whole pixels by the display density, rounding to the nearest: 10dp at density 1.5
 * gives 15px.
 */
package cn.gold.day.util;

import android.content.Context;

public class DensityUtil {

	public static int dipToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
