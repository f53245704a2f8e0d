/*
 * Wraps a plain ListView and judges its readiness from the list's first and last visible children.
 */
package me.gold.day.android.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// An empty list is always ready; otherwise item 0 must be the first visible one and its
		// top must not be above the list's top.
		return refreshableView.getChildCount() == 0
				|| refreshableView.getFirstVisiblePosition() == 0 && refreshableView.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		int count = refreshableView.getChildCount();
		// The mirror check for pull-up: the last adapter item is visible and its bottom fits
		// inside the list's height. An empty list is ready in both directions.
		return count == 0 || refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& refreshableView.getChildAt(count - 1).getBottom() <= refreshableView.getHeight();
	}
}
