/*
 * Handles the reply to a request that switches a major's status. The status tip is shown while the
 * request runs. Network errors, parse failures and a nonzero errcode only show a toast and report
 * nothing back. When errcode is "0", the listener gets the enable flag only if the envelope's
 * state is "1". Any other state, including a missing one, is dropped without a toast.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeMajorStat;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 改变专业状态，state 为 "1" 时通知监听器
 */
class MajorChangeResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    private final ChangeMajorStat listener;
    /**
     * Set by the caller and passed back unchanged on success, so the listener learns which change
     * was requested, not a value read from the reply.
     */
    private final boolean enable;

    MajorChangeResponseListener(mBaseActivity activity, ChangeMajorStat listener, boolean enable) {
        this.activity = activity;
        this.listener = listener;
        this.enable = enable;
    }

    @Override
    public void onStart() {
        activity.getStatusTip().show();
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        // No callback fires here, unlike the string listeners, so the listener hears nothing about
        // network errors.
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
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
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            // Literal first, so a null state just skips the notification.
            if ("1".equals(interfaceResponseBase.state)) {
                // 改变专业状态
                if (listener != null) {
                    listener.changedMajorStatListener(enable);
                }
            }
        }
    }
}
