package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoSingleResponseModelNet;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 抓题请求的回调
 */
class CatchQuestionResponseListener implements RequestCallback {
    private final mBaseActivity activity;
    private final StringResulCallback callback;

    CatchQuestionResponseListener(mBaseActivity activity, StringResulCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(callback!=null)
            callback.onStringResul(error.toString(), false);

        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);
    }

    /**
     * Pairs with onStart, which shows the status tip.
     */
    @Override
    public void onFinsh() {
        activity.getStatusTip().hideTip();
    }


    /**
     * Three outcomes: a nonzero errcode shows errmsg and skips the callback, state "0" reports
     * failure with the raw response, and anything else is parsed as a single question and reported
     * as success.
     */
    @Override
    public void onResponse(String response) {
        InterfaceResponseBase responseBase;
        try {
            Gson gson = new GsonBuilder().create();
            responseBase = gson.fromJson(response, InterfaceResponseBase.class);

            // A null parse result ends the handling here with no toast and no callback.
            if (responseBase == null) return;

        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            return;
        }

        if (!"0".equals(responseBase.errcode)) {
            ToastUtil.showText(activity, responseBase.errmsg, 1000);
        } else {
            if ("0".equals(responseBase.state)) {
                if(callback!=null)
                    callback.onStringResul(response, false);

                ToastUtil.showText(activity, "抓题失败，请稍后再试……" , 1000);
            } else {
                // The raw response is parsed a second time into the full model only to confirm it
                // fits.
                ForecastQuestionInfoSingleResponseModelNet model;
                try {
                    Gson gson = new GsonBuilder().create();
                    model = gson.fromJson(response, ForecastQuestionInfoSingleResponseModelNet.class);
                } catch (JsonSyntaxException e) {
                    model = null;
                    ToastUtil.showText(activity, "抓题失败，请稍后再试……" , 1000);
                    System.out.println("解析抓题数据失败:"+ response);
                    if(callback!=null)
                        callback.onStringResul(response,false);

                    e.printStackTrace();
                }

                // Success is reported only when the second parse yields a model. A syntax error
                // has already reported failure in the catch.
                if (model != null&&callback!=null) {
                    callback.onStringResul(response, true);
                }
            }

        }
    }

    @Override
    public void onStart() {
        activity.getStatusTip().showTip();
    }
}
