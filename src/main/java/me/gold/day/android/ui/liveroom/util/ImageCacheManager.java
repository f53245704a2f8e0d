/*
 * Wraps the shared image loader for callers that need a bitmap either at once or later. loadImage
 * first looks in the memory cache for any cached size of the url and returns a hit straight away.
 * On a miss it starts an asynchronous load with memory and disk caching, returns null, and answers
 * later through the listener.
 */
package me.gold.day.android.ui.liveroom.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageCacheManager {

	private static final ImageCacheManager instance = new ImageCacheManager();

	/**
	 * Every load uses this one set of options, so the bitmaps it caches in memory are found by
	 * later memory-cache checks.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

	public static ImageCacheManager getInstance() {
		return instance;
	}

	/**
	 * Gives the bitmap when it is in memory. Otherwise gives null and loads it, and the listener
	 * gets the bitmap, or null when the load fails.
	 */
	public Bitmap loadImage(String url, ImageSize targetSize, final ImageLoadListener listener) {
		// Matches every cached size of this url and takes the first one, so the bitmap returned
		// here may not have targetSize.
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		if (!cached.isEmpty()) {
			return cached.get(0);
		}
		ImageLoader.getInstance().loadImage(url, targetSize, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onImageLoaded(loadedImage, imageUri);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failed load still calls the listener, with a null bitmap and the url, so the
				// caller can tell which request failed.
				listener.onImageLoaded(null, imageUri);
			}
		});
		// Null here means a load has started, not that it failed.
		return null;
	}

	public interface ImageLoadListener {

		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}
}
