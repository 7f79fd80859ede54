/*
 * Request type used by HttpUtil.postWithParams. j() returns the same four headers as
 * HeaderStringRequest, built new each call from HttpUtil's static fields. o() hands back the
 * params map given to the constructor.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.toolbox.y;
import com.android.volley.z;

import java.util.HashMap;
import java.util.Map;

class ParamsStringRequest extends y {

	private final HashMap params;


	ParamsStringRequest(int method, String url, z stringSuccessCallback, com.android.volley.y errorCallback, HashMap params) {
		super(method, url, stringSuccessCallback, errorCallback);
		this.params = params;
	}

	@Override
	public Map<String, String> j() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "android");
		headers.put("GK-VERSION", HttpUtil.gkVersion);
		headers.put("GK-APPTYPE", HttpUtil.appType);
		headers.put("GK-UUID", HttpUtil.uuid);
		return headers;
	}

	/**
	 * Returns the map that was passed in, not a copy; null params give null.
	 */
	@Override
	protected Map<String, String> o() {
		return params;
	}
}
