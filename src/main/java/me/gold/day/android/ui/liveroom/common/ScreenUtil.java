/*
 * Gives one screen dimension in pixels, read from the resources' display metrics at the moment of
 * the call.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	/**
	 * The screen width in px when isWidth is true, else its height.
	 */
	public static int getScreenValue(Context context, boolean isWidth) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return isWidth ? metrics.widthPixels : metrics.heightPixels;
	}
}
