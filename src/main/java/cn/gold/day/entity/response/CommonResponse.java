/*
 * Wraps one result value in a holder that is set once and read through getData.
 */
package cn.gold.day.entity.response;

public class CommonResponse<T> {

	private final T data;

	public CommonResponse(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
