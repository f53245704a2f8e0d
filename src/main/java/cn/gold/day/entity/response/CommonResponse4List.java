/*
 * Narrows the holder to a list of items and passes that list straight to the parent.
 */
package cn.gold.day.entity.response;

import java.util.List;

public class CommonResponse4List<T> extends CommonResponse<List<T>> {

	public CommonResponse4List(List<T> data) {
		super(data);
	}
}
