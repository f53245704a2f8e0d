/*
 * Turns resume, pause and hide or show changes into one onVisibilityChanged callback. Resume and
 * pause report only while the fragment is not hidden, and a hide or show reports at once.
 */
package me.gold.day.android.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			onVisibilityChanged(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isHidden()) {
			onVisibilityChanged(false);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		onVisibilityChanged(!hidden);
	}

	public void onVisibilityChanged(boolean isVisible) {
	}
}
