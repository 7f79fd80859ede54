/*
 * Handles replies that must pass two checks. Even with errcode "0", a state of "0" counts as a
 * refusal and shows errmsg instead of calling back. Only errcode "0" with any other state,
 * including a missing one, reaches the callback with true. The status tip brackets the request,
 * and a transport error shows a toast and reports false.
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

class StatusResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    /**
     * May be null; each use checks for null.
     */
    private final StringResulCallback callback;

    StatusResponseListener(mBaseActivity activity, StringResulCallback callback) {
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
            interfaceResponseBase = new GsonBuilder().create().fromJson(str, InterfaceResponseBase.class);
            // This null check sits inside the try, so a null envelope returns silently with no
            // toast, while a thrown parse error does show one.
            if (interfaceResponseBase == null) {
                return;
            }
        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            // Literal first, so a null state falls to the else branch and counts as success.
            if ("0".equals(interfaceResponseBase.state)) {
                ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
            } else {
                if (callback != null) {
                    callback.onStringResul(str, true);
                }
            }
        }
    }
}
