/*
 * Builds a new DisplayImageOptions on each call, with memory and disk caching turned on, so a
 * banner image that is shown again can come from the cache.
 */
package me.gold.day.android.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsFactory {

	/**
	 * Options for banner images, which are cached in memory and on disk.
	 */
	public static DisplayImageOptions create(Context context, int screenWidth) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
