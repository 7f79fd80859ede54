package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.UploadQuestionResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastUploadQuestionResultResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 上传做题结果的回调：errcode为"0"且state不为"0"才算上传成功
 */
class UploadQuestionResultListener implements RequestCallback {

    private final mBaseActivity activity;
    private final UploadQuestionResulCallback callback;

    UploadQuestionResultListener(mBaseActivity activity, UploadQuestionResulCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        activity.getStatusTip().showTip();
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
        callback.uploadResul(false);
    }

    @Override
    public void onFinsh() {
        activity.getStatusTip().hideTip();
    }

    @Override
    public void onResponse(String str) {
        ForecastUploadQuestionResultResponseModel model;
        try {
            model = new GsonBuilder().create().fromJson(str, ForecastUploadQuestionResultResponseModel.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            callback.uploadResul(false);
            return;
        }
        if (model == null) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            callback.uploadResul(false);
            return;
        }
        if (!"0".equals(model.errcode) || "0".equals(model.state)) {
            ToastUtil.showText(activity, model.errmsg, 1000);
            callback.uploadResul(false);
        } else {
            callback.uploadResul(true);
        }
    }
}
