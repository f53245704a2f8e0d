/*
 * Shows a WebView page that takes its title and url from the starting Intent, and records the time
 * when the wine page is opened.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.fragment.FindFragment;
import me.gold.day.android.ui.liveroom.common.PreferenceUtil;

public class WebActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		setAppCommonTitle(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");
		// Without a url extra the WebView loads nothing and stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		// The wine row's notice flag shows until this time is stored.
		if (getIntent().getBooleanExtra("isWinePage", false)) {
			// The preferences file and the key are both named FindFragment.TAG; this time is what
			// the wine row's notice check compares against.
			PreferenceUtil.putLong(this, FindFragment.TAG, FindFragment.TAG, System.currentTimeMillis());
		}
	}
}
