/*
 * Holds the integer row types 1 to 3 and builds one EventInfo for each type, in ascending order,
 * with its localized title and icon.
 */
package me.gold.day.android.event;

import android.content.Context;

import cn.gold.day.entity.EventInfo;
import cn.gold.day.res.R;

import java.util.Arrays;
import java.util.List;

public class EventType {

	/**
	 * Each of these values appears exactly once in the list that getDefaultEvents builds.
	 */
	public static final int TYPE_ONLINE_ACCOUNT = 1;
	public static final int TYPE_HGS_ACCOUNT = 2;
	public static final int TYPE_WINE = 3;

	/**
	 * The fixed rows of the Discover list.
	 */
	public static List<EventInfo> getDefaultEvents(Context context) {
		// Arrays.asList gives a fixed-size list: callers can replace rows but cannot add or remove
		// them.
		return Arrays.asList(
				new EventInfo(context.getString(R.string.find_online_account), TYPE_ONLINE_ACCOUNT, R.drawable.ic_find_account),
				new EventInfo(context.getString(R.string.find_hgs_account), TYPE_HGS_ACCOUNT, R.drawable.ic_find_hgs),
				new EventInfo(context.getString(R.string.find_wine), TYPE_WINE, R.drawable.ic_find_wine));
	}
}
