/*
 * Loads the events of one type from event/list/<type>, maps each JSON entry to a MyEventInfo and
 * returns them, in server order, as a list response.
 */
package me.gold.day.android.service;

import android.content.Context;

import cn.gold.day.entity.MyEventInfo;
import cn.gold.day.entity.response.CommonResponse4List;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventService {

	public static CommonResponse4List<MyEventInfo> fetchEvents(Context context, String type) throws IOException, JSONException {
		// A missing data array, or an entry without a title or imageUrl, throws JSONException, so
		// one bad entry fails the whole fetch.
		JSONArray array = ApiClient.get(context, "event/list/" + type).getJSONArray("data");
		List<MyEventInfo> events = new ArrayList<MyEventInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject event = array.getJSONObject(i);
			// A missing url becomes null and a missing modular becomes 0, so an event with neither
			// gets no Intent from EventIntentFactory.
			events.add(new MyEventInfo(event.getString("title"), event.getString("imageUrl"), event.optString("url", null), event.optInt("modular")));
		}
		return new CommonResponse4List<MyEventInfo>(events);
	}
}
