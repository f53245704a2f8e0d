/*
 * Reads room/<roomId>/messages and returns the entries of its data array in server order.
 */
package me.gold.day.android.service;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoomService {

	/**
	 * The room's chat messages, each an HTML string.
	 */
	public static List<String> fetchMessages(Context context, long roomId) throws IOException, JSONException {
		// An empty array gives an empty list, and a reply without a data array throws
		// JSONException to the caller.
		JSONArray array = ApiClient.get(context, "room/" + roomId + "/messages").getJSONArray("data");
		List<String> messages = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			messages.add(array.getString(i));
		}
		return messages;
	}
}
