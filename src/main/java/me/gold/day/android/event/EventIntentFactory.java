/*
 * Turns a backend event into the analytics parameters for it and into the Intent that opening it
 * starts.
 */
package me.gold.day.android.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.gold.day.entity.MyEventInfo;

import java.util.HashMap;
import java.util.Map;

import me.gold.day.android.ui.WebActivity;
import me.gold.day.android.ui.open_account.PersonalChooseExchangeActivity;

public class EventIntentFactory {

	/**
	 * HashMap allows null values, so an event without a url still gives a map that holds a url key
	 * with a null value.
	 */
	public static Map<String, String> buildParams(MyEventInfo event) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", event.getTitle());
		params.put("url", event.getUrl());
		return params;
	}

	/**
	 * The page that a banner event opens, or null when it opens none.
	 */
	public static Intent buildIntent(Context context, MyEventInfo event) {
		// Modular 2 always opens the exchange-choice activity, even when the event has a url;
		// every other value falls through to the url check.
		if (event.getModular() == 2) {
			return new Intent(context, PersonalChooseExchangeActivity.class);
		}
		// An event with a null or empty url opens nothing, so callers must check the result for
		// null before starting it.
		if (TextUtils.isEmpty(event.getUrl())) {
			return null;
		}
		// WebActivity reads these two extras for its page and its title.
		return new Intent(context, WebActivity.class).putExtra("url", event.getUrl()).putExtra("title", event.getTitle());
	}
}
