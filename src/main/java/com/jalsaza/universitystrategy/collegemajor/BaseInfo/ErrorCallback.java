/*
 * Adapter that HttpUtil.postWithParams uses for errors: it passes the error from a(...) to
 * onErrorResponse, then calls onFinsh. A null callback ignores it.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.ae;
import com.android.volley.y;

class ErrorCallback implements y {

	ErrorCallback(RequestCallback callback) {
		this.callback = callback;
	}

	/**
	 * 回调
	 */
	private final RequestCallback callback;


	@Override
	public void a(ae error) {
		if (callback != null) {
			callback.onErrorResponse(error);
			callback.onFinsh();
		}
	}
}
