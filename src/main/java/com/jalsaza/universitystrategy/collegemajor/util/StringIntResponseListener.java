/*
 * Passes a request's reply to a StringIntResulCallback along with a fixed index given at
 * construction, so one callback can handle several requests. The status tip shows on start and
 * hides on finish. A network error shows a toast and reports false with the index. Errcode "0"
 * forwards the raw JSON with the index and true. A parse failure, a null envelope and other
 * errcodes only show a toast.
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

class StringIntResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    private final StringIntResulCallback callback;
    /**
     * Never read here except to be echoed back; its meaning is up to the caller.
     */
    private final int index;

    StringIntResponseListener(mBaseActivity activity, StringIntResulCallback callback, int index) {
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
            // Network errors still reach the callback with the index, but parse and server errors
            // do not.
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
        // Covers a null result from Gson, for example on an empty body, which does not throw.
        if (interfaceResponseBase == null) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // Literal first, so a null errcode is treated as an error instead of throwing.
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            if (callback != null) {
                callback.onStringResul(str, index, true);
            }
        }
    }
}
