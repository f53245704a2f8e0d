/*
 * Base for the app's activities. After each content change it applies the fits-system-windows flag
 * to the root of the new layout, and it routes title setting and finishing through methods that
 * subclasses can override.
 */
package me.gold.day.android.base;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

public class BaseActivity extends FragmentActivity {

	/**
	 * Runs each time setContentView replaces the content, so the flag follows every new layout
	 * root.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isActivityFitsSystemWindows());
	}

	public boolean isActivityFitsSystemWindows() {
		return true;
	}

	public void setAppCommonTitle(String title) {
		setTitle(title);
	}

	public void doMyfinish() {
		finish();
	}
}
