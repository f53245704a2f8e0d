/*
 * Fetches single url strings from the backend's url/ paths through the Context it is given. Its
 * two public methods report failure in two different ways.
 */
package me.gold.day.android.service;

import android.content.Context;

import cn.gold.day.entity.response.CommonResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlService {

	private final Context context;

	public UrlService(Context context) {
		this.context = context;
	}

	/**
	 * The Discover tab's H5 url, or null when the request fails.
	 */
	public CommonResponse<String> fetchUrl() {
		// Any failure, whether network or JSON, is swallowed and gives a null response, so callers
		// must null-check the response itself.
		try {
			return new CommonResponse<String>(fetch("url/find"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The account url; a failed request gives a response whose data is null.
	 */
	public CommonResponse<String> fetchAccountUrl() {
		// This method always returns a response, so its callers check getData for null instead.
		try {
			return new CommonResponse<String>(fetch("url/account"));
		} catch (Exception e) {
			return new CommonResponse<String>(null);
		}
	}

	private String fetch(String path) throws IOException, JSONException {
		JSONObject json = ApiClient.get(context, path);
		// isNull is true both for a missing key and for an explicit JSON null, so a successful
		// request can still give null data.
		return json.isNull("data") ? null : json.getString("data");
	}
}
