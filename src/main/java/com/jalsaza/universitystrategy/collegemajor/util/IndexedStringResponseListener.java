/*
 * Follows the same request flow as the plain string listeners, but carries a caller-supplied index
 * through every callback. This lets one StringIntResulCallback serve several requests and tell
 * their replies apart. The status tip is shown in onStart and hidden in onFinsh. A network error
 * shows a toast and reports false with the index. A parse failure or a null envelope shows a toast
 * and stops. A nonzero errcode only shows errmsg, while errcode "0" passes the raw JSON on with
 * true.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 带索引的字符串 Listener
 */
class IndexedStringResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    private final StringIntResulCallback callback;
    /**
     * Stored and echoed back unchanged; this class never reads its value or checks its range.
     */
    private final int index;

    IndexedStringResponseListener(mBaseActivity activity, StringIntResulCallback callback, int index) {
        this.activity = activity;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onStart() {
        activity.getStatusTip().show();
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
        if (callback != null) {
            // The index goes with the error too, so the receiver can mark which request failed.
            callback.onStringResul(ae.toString(), index, false);
        }
    }

    @Override
    public void onFinsh() {
        activity.getStatusTip().hide();
    }

    @Override
    public void onResponse(String str) {
        InterfaceResponseBase interfaceResponseBase = null;
        try {
            interfaceResponseBase = new GsonBuilder().create().fromJson(str, InterfaceResponseBase.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // Gson may return null, for example on an empty body, without throwing, so this check
        // covers what the catch does not.
        if (interfaceResponseBase == null) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // With "0" on the left, a missing errcode is treated as a failure instead of throwing
        // NullPointerException.
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            if (callback != null) {
                callback.onStringResul(str, index, true);
            }
        }
    }
}
