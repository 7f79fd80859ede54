package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.VolleyError;

/**
 * Callbacks for one HttpUtil request. The error may be null when the request fails before it is
 * queued.
 */
public interface RequestCallback {

	/**
	 * 请求开始
	 */
	void onStart();

	/**
	 * 请求完成(可以看作最终回调)
	 */
	void onFinsh();

	/**
	 * 请求成功
	 * 
	 * @param response
	 *            响应内容
	 */
	void onResponse(String response);
	
	/**
	 * 请求失败回调
	 * @param error
	 */
	void onErrorResponse(VolleyError error);

}
