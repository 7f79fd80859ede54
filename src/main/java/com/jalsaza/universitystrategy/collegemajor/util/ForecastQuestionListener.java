/*
 * Turns a network response into a success callback or a failure shown to the user. A transport
 * error and unparsable JSON both show a toast and call onFaild. A parsed response whose errcode is
 * not "0" only shows the server's errmsg as a toast, and the callback is not told. On success the
 * callback receives the raw response string, so the receiver parses the full body itself.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ForecastMyQuestionCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class ForecastQuestionListener implements RequestCallback {
    private final mBaseActivity activity;
    private final ForecastMyQuestionCallback callback;

    ForecastQuestionListener(mBaseActivity activity, ForecastMyQuestionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showResToastDuration(activity, R.string.send_request_error, 1000);

        // The callback is optional, and the toast is shown either way.
        if(callback!=null)
            callback.onFaild(error.toString());
    }

    @Override
    public void onFinsh() {

    }


    @Override
    public void onResponse(String response) {
        InterfaceResponseBase responseBase;

        try {
            Gson gson = new GsonBuilder().create();
            responseBase = gson.fromJson(response, InterfaceResponseBase.class);
            // Gson returns null for empty input, so this exception sends that case down the same
            // failure path as malformed JSON.
            if (responseBase == null)
                throw new JsonParseException("empty response");

        } catch (Exception e) {
            ToastUtil.showResToastDuration(activity, R.string.data_parse_error, 1000);
            // The status tip is hidden only on this parse-failure path, not on the other outcomes.
            activity.getStatusTip().hideTip();
            
            if(callback!=null)
                callback.onFaild("解析数据异常！");
            
            return;
        }

        if (!"0".equals(responseBase.errcode)) {
            ToastUtil.showText(activity, responseBase.errmsg, 1000);
        } else {
            if(callback!=null)
                callback.onMyQuestionCallback(response);
        }
    }

    @Override
    public void onStart() {

    }

}
