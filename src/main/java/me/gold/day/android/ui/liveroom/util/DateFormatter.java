/*
 * Formats a date with a new SimpleDateFormat in the default locale on each call, so no formatter
 * state is shared between callers.
 */
package me.gold.day.android.ui.liveroom.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
