// Stand-in for the live room's video library, which is outside code and not served: it reads the
// map of the app's room ids to the video rooms' ids from stubs/room_ids.properties.
package com.link.gensee.video.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RoomIdStore {

	/**
	 * The stored map, or null when there is none.
	 */
	public static Map<Long, Long> getRoomIdMap(Context context) {
		Properties stored = new Properties();
		try (InputStream in = RoomIdStore.class.getResourceAsStream("/room_ids.properties")) {
			if (in == null) {
				return null;
			}
			stored.load(in);
		} catch (IOException e) {
			return null;
		}
		Map<Long, Long> map = new HashMap<Long, Long>();
		for (String key : stored.stringPropertyNames()) {
			map.put(Long.valueOf(key), Long.valueOf(stored.getProperty(key)));
		}
		return map;
	}
}
