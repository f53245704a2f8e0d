/*
 * Reads one backend path and parses the whole answer as a single JSON object; the service classes
 * all fetch through it.
 */
package me.gold.day.android.service;

import android.content.Context;

import cn.gold.day.res.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

class ApiClient {

	/**
	 * GETs a path of the backend, whose JSON answers hold their content under "data".
	 */
	static JSONObject get(Context context, String path) throws IOException, JSONException {
		// The path is appended directly to the backend_url resource, so that base must end with a
		// slash for paths such as event/list/2. The stream is closed even when parsing fails.
		try (InputStream in = new URL(context.getString(R.string.backend_url) + path).openStream()) {
			// The \A delimiter makes next() return the whole stream as one token; an empty body
			// makes next() throw NoSuchElementException.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}
}
