/*
 * Reads and writes long values in a named, app-private SharedPreferences file. apply writes to
 * disk in the background, but getLong sees the new value at once.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;

public class PreferenceUtil {

	public static long getLong(Context context, String file, String key, long defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defValue);
	}

	public static void putLong(Context context, String file, String key, long value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}
}
