/*
 * Holds one row's title, its integer type and its drawable resource id. All three are set once by
 * the constructor and never change.
 */
package cn.gold.day.entity;

public class EventInfo {

	private final String title;
	private final int itemType;
	private final int drawableId;

	public EventInfo(String title, int itemType, int drawableId) {
		this.title = title;
		this.itemType = itemType;
		this.drawableId = drawableId;
	}

	public String getTitle() {
		return title;
	}

	public int getItemType() {
		return itemType;
	}

	public int getDrawableId() {
		return drawableId;
	}
}
