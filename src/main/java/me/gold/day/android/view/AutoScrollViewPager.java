/*
 * Moves the pages with one Runnable that re-posts itself on the view's message queue.
 */
package me.gold.day.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Moves on one page every interval, from the last page back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * Milliseconds between moves, 5000 unless setInterval changes it; a new value takes effect
	 * from the next re-post.
	 */
	private long interval = 5000;

	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 0) {
				// With 3 pages, page 2 moves to (2+1)%3 = 0. With no adapter or no pages it only
				// waits and tries again.
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removes any pending run first, so repeated starts keep a single timer instead of
		// stacking several.
		stopAutoScroll();
		postDelayed(scroll, interval);
	}

	public void stopAutoScroll() {
		removeCallbacks(scroll);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
