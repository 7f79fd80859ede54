/*
 * Success adapter used by HttpUtil.postWithParams: it passes the response text to onResponse, then
 * calls onFinsh. A null callback ignores it.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.z;

class StringSuccessCallback implements z<String> {

	StringSuccessCallback(RequestCallback callback) {
		this.callback = callback;
	}

	/**
	 * 回调
	 */
	private final RequestCallback callback;

	@Override
	public void a(String response) {
		if (callback != null) {
			callback.onResponse(response);
			callback.onFinsh();
		}
	}
}
