/*
 * Supplies drawables for images in HTML text. It asks the image cache for the source, wraps
 * whatever bitmap comes back, and sizes it to at least a default square. When a load completes
 * later, ImageLoadCallback refreshes the fragment's list so the text is rebuilt with the image.
 */
package me.gold.day.android.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.gold.day.res.R;

import me.gold.day.android.ui.liveroom.util.ImageCacheManager;

class HtmlImageGetter implements Html.ImageGetter {
    
    final LiveRoomFragment host;
    
    HtmlImageGetter(final LiveRoomFragment host) {
        this.host = host;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        try {
            Bitmap bitmap = ImageCacheManager.getInstance()
                    .loadImage(
                            source,
                            null,
                            new ImageLoadCallback(this));
            drawable = new BitmapDrawable(bitmap);
            int defaultSize = (int) host.getResources()
                    .getDimension(R.dimen.liveroom_networkface_h);
            int w = 0;
            int h = 0;
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            // Each side is raised to the default size. If the default were 48, a 20×80 bitmap gets
            // bounds 48×80, and a null bitmap gets 48×48.
            drawable.setBounds(0, 0, w < defaultSize ? defaultSize : w,
                    h < defaultSize ? defaultSize : h);
        } catch (Exception e) {
            // Any failure is printed, and whatever drawable was built so far is returned, possibly
            // null.
            e.printStackTrace();
        }
        return drawable;
    }
}
