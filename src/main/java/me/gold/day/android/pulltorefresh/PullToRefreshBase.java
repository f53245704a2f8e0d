/*
 * Lays out a hidden label header above a scrollable view that the subclass creates, and turns
 * vertical drags into refresh callbacks. onInterceptTouchEvent takes over a drag once it passes
 * the touch slop in a direction the subclass says its content is ready for. onTouchEvent then
 * shows the header while the finger is below its start point and, when the finger is released past
 * the threshold, calls the listener. The refreshing flag blocks new drags until the owner calls
 * one of the complete methods.
 */
package me.gold.day.android.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that refreshes when it is pulled down from its top, or loads more when it is pulled up
 * from its bottom. Its header shows the last updated label while it is pulled or refreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Shown only while the user pulls down or a pull-down refresh runs; its minimum height equals
	 * the threshold.
	 */
	private final TextView header;
	final T refreshableView;
	private final int touchSlop;
	/**
	 * On release, a drag that is shorter than this starts nothing and only hides the header.
	 */
	private final float threshold;
	private OnRefreshListener<T> listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	/**
	 * Set when a refresh or load starts and cleared only by the complete methods; while it is set,
	 * no drag is intercepted and startPullDownRefresh does nothing.
	 */
	private boolean refreshing;
	/**
	 * Y of the last ACTION_DOWN that reached onInterceptTouchEvent; every drag distance is
	 * measured from this point.
	 */
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels: at density 1 a drag must pass 60px, and at density 2 it must pass 120px.
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setMinHeight((int) threshold);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Added after the header, so the header stays child 0. createRefreshableView runs inside
		// this superclass constructor, so fields that the subclass initializes itself are not yet
		// set when it runs.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Return true when the content is scrolled to its very top, so that a downward drag becomes a
	 * refresh instead of a scroll.
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * Return true when the content is scrolled to its very bottom, so that an upward drag becomes
	 * a load.
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText(label);
	}

	/**
	 * After the delay, starts a pull-down refresh when refresh is true, else ends the refresh.
	 */
	public void setRefreshing(final boolean refresh, long delayMillis) {
		// Posted to the view's message queue, so it runs on the UI thread after delayMillis; even
		// a delay of 0 waits for a later pass of the loop.
		postDelayed(() -> {
			if (refresh) {
				startPullDownRefresh();
			} else {
				onPullDownRefreshComplete();
			}
		}, delayMillis);
	}

	private void startPullDownRefresh() {
		// The guard means repeated starts, whether from a drag or from setRefreshing, call the
		// listener only once per refresh.
		if (!refreshing) {
			refreshing = true;
			header.setVisibility(VISIBLE);
			// setOnRefreshListener must be called before any refresh can start, because the
			// listener is called here without a null check.
			listener.onPullDownToRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	/**
	 * Only the flag is cleared: a pull-up ends on a move with a negative distance, so the header
	 * is already gone.
	 */
	public void onPullUpRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A down is never intercepted, so it still reaches the content; its y is kept here for the
		// moves that follow.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		float dy = event.getY() - downY;
		// Only a move is taken over: downward past the slop when refresh is on and the content is
		// at its top, or upward past it when load is on and the content is at its bottom. With a
		// slop of 8px, a 20px downward move at the top intercepts, while a 5px move lets the list
		// scroll.
		return !refreshing && event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()
						|| dy < -touchSlop && pullLoadEnabled && isReadyForPullUp());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Later events of the gesture arrive here, and dy is still measured from the down point,
		// so it includes the slop already travelled.
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The header is visible only while the finger is below where it started.
			header.setVisibility(dy > 0 ? VISIBLE : GONE);
			break;
		case MotionEvent.ACTION_UP:
			// Release decides the outcome. With a threshold of 60px, a drag of 150 starts a
			// pull-down refresh, a drag of -150 starts a load, and a drag of 30 only hides the
			// header.
			if (dy > threshold) {
				startPullDownRefresh();
			} else if (dy < -threshold) {
				// Set directly, without startPullDownRefresh's guard; onPullUpRefreshComplete
				// clears it.
				refreshing = true;
				listener.onPullUpToRefresh(this);
			} else {
				header.setVisibility(GONE);
			}
			break;
		}
		// Consumes every event it is given, so the content gets none of them until the next
		// gesture.
		return true;
	}
}
