/*
 * Runs when an HTML image finishes loading. A non-null bitmap makes the live-room fragment's
 * adapter redraw, so HtmlImageGetter is asked for that image again.
 */
package me.gold.day.android.ui.fragment;

import android.graphics.Bitmap;

import me.gold.day.android.ui.liveroom.util.ImageCacheManager;

class ImageLoadCallback implements ImageCacheManager.ImageLoadListener {
    
    final HtmlImageGetter getter;
    
    ImageLoadCallback(final HtmlImageGetter getter) {
        this.getter = getter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        if (bitmap != null) {
            getter.host.adapter.notifyDataSetChanged();
        }
    }
}
