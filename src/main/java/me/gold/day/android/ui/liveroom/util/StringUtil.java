/*
 * Returns the default only for null; an empty string is kept as it is.
 */
package me.gold.day.android.ui.liveroom.util;

public class StringUtil {

	public static String valueOrDefault(String value, String defValue) {
		return value == null ? defValue : value;
	}
}
