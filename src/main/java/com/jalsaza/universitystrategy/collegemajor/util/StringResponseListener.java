/*
 * Forwards a successful JSON reply to a StringResulCallback. The status tip shows in onStart and
 * hides in onFinsh. A network error shows a toast and reports ae.toString() with false. Only an
 * envelope with errcode "0" passes the body on whole with true. A parse exception, a null envelope
 * or any other errcode shows a toast and leaves the callback uncalled.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class StringResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    /**
     * May be null; guarded at each call.
     */
    private final StringResulCallback callback;

    StringResponseListener(mBaseActivity activity, StringResulCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        activity.getStatusTip().show();
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
        if (callback != null) {
            callback.onStringResul(ae.toString(), false);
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
            // Parsed only to read errcode and errmsg; the payload stays in the string for the
            // callback to decode.
            interfaceResponseBase = new GsonBuilder().create().fromJson(str, InterfaceResponseBase.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // Gson may return null for an empty body instead of throwing, so this check is separate
        // from the catch.
        if (interfaceResponseBase == null) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // With "0" on the left, a missing errcode takes the error branch safely.
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            if (callback != null) {
                callback.onStringResul(str, true);
            }
        }
    }
}
