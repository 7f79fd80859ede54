/*
 * Request type used by HttpUtil.getString. Its j() builds a new map of four headers on each call.
 * The version, app type and device id come from HttpUtil's static fields, which stay empty strings
 * until HttpUtil.init runs.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.toolbox.y;
import com.android.volley.z;

import java.util.HashMap;
import java.util.Map;

class HeaderStringRequest extends y {


    HeaderStringRequest(String url, z stringSuccessListener, com.android.volley.y errorResponseListener) {
        super(url, stringSuccessListener, errorResponseListener);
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
}
