/*
 * Success adapter that HttpUtil.getString attaches to its HeaderStringRequest. It passes the
 * response text to onResponse and then calls onFinsh; a null callback ignores it.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.z;

class StringSuccessListener implements z<String> {
    /**
     * 回调
     */
    private final RequestCallback callback;

    StringSuccessListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        if (callback != null) {
            callback.onResponse(response);
            callback.onFinsh();
        }
    }
}
