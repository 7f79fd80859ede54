package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * Handles the username check request. Unlike most of its siblings, it shows no status tip on
 * start but still hides it when the request finishes.
 */
class UsernameCheckResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    private final StringResulCallback callback;

    UsernameCheckResponseListener(mBaseActivity activity, StringResulCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
        if (callback != null) {
            // On a network error the callback gets a fixed message rather than the error text,
            // with false.
            callback.onStringResul("用户名检查失败", false);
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
        if (interfaceResponseBase == null) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        // Any errcode other than the string "0", including a missing one, is only shown as a
        // toast, and the callback is not called.
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            // With errcode "0", a state of "0" counts as rejected, so the server message goes back
            // with false. Any other state passes the raw JSON with true.
            if ("0".equals(interfaceResponseBase.state)) {
                if (callback != null) {
                    callback.onStringResul(interfaceResponseBase.errmsg, false);
                }
            } else {
                if (callback != null) {
                    callback.onStringResul(str, true);
                }
            }
        }
    }
}
