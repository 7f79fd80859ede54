/*
 * Error adapter that HttpUtil.getString gives to its HeaderStringRequest: it forwards the error to
 * onErrorResponse and then calls onFinsh, in that order. Nothing happens when the callback is
 * null.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import com.android.volley.ae;
import com.android.volley.y;

class ErrorResponseListener implements y {
    /**
     * 回调
     */
    private final RequestCallback callback;

    ErrorResponseListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(ae error) {
        if (callback != null) {
            callback.onErrorResponse(error);
            callback.onFinsh();
        }
    }
}
