/*
 * Holds one backend event: its title, image url, target url and an integer modular value.
 * EventIntentFactory reads modular to choose the page an event opens.
 */
package cn.gold.day.entity;

public class MyEventInfo {

	private final String title;
	private final String imageUrl;
	private final String url;
	private final int modular;

	public MyEventInfo(String title, String imageUrl, String url, int modular) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
		this.modular = modular;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getModular() {
		return modular;
	}
}
