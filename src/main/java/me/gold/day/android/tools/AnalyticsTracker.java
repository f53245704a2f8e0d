// Stand-in for the analytics service, which can't be had here: it only logs the events.
package me.gold.day.android.tools;

import android.content.Context;

import java.util.Map;

import me.gold.day.android.ui.liveroom.common.LogUtil;

/**
 * Records analytics events by writing each one to the debug log under TAG.
 */
public class AnalyticsTracker {

	/**
	 * FindFragmentTest reads the log under this tag to count the tracked events.
	 */
	static final String TAG = "AnalyticsTracker";

	public static void trackEvent(Context context, String eventId) {
		LogUtil.log(TAG, eventId);
	}

	public static void trackEvent(Context context, String eventId, Map<String, String> params) {
		// The map is appended through string concatenation, so a null map is logged as the word
		// null.
		LogUtil.log(TAG, eventId + " " + params);
	}
}
