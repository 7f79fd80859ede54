/*
 * Request callback that checks an API response before handing it on. onResponse parses the body as
 * InterfaceResponseBase; unparseable input or an errcode other than "0" shows a toast and stops,
 * while errcode "0" caches the raw body under requestTag and passes it to the callback with status
 * "0". Transport errors show no toast and reach the callback with status "1".
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnVolleyCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class InterfaceResponseHandler implements RequestCallback {

    /**
     * May be null, in which case responses only toast or cache and errors are dropped.
     */
    private final OnVolleyCallback callback;
    private final int requestCode;
    private final mBaseActivity activity;
    private final String requestTag;

    InterfaceResponseHandler(mBaseActivity activity, String requestTag, OnVolleyCallback callback, int requestCode) {
        this.activity = activity;
        this.requestTag = requestTag;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinsh() {

    }

    @Override
    public void onResponse(String response) {
        Gson gson = new GsonBuilder().create();
        InterfaceResponseBase interfaceResponseBase;
        try {
            // Any parse exception is reported with the generic interface error toast and ends
            // handling.
            interfaceResponseBase = gson.fromJson(response, InterfaceResponseBase.class);
        } catch (Exception ex) {
            ToastUtil.showResToastDuration(activity, R.string.interface_exception_res, 1000);
            return;
        }
        // Gson can return null without throwing, e.g. for null input, so this is checked
        // separately.
        if (interfaceResponseBase == null) {
            ToastUtil.showResToastDuration(activity, R.string.interface_exception_res, 1000);
            return;
        }
        // Only the exact string "0" counts as success; a null errcode also goes to the error
        // toast, and API errors never reach the callback.
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            try {
                // Cache write failures are ignored so they never block the callback.
                AppDatabaseHelper.getInstance(activity.getApplicationContext()).saveInterfaceCache(requestTag, response);
            } catch (Exception ignored) {
            }
            if (callback != null) {
                callback.responseCallBack(requestCode, "0", response);
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (callback != null) {
            // The error's toString text is passed as the payload in place of a response body.
            callback.responseCallBack(requestCode, "1", error.toString());
        }
    }
}
