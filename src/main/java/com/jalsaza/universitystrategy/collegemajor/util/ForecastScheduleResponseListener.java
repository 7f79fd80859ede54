/*
 * Caches a recommended schedule in the background. It shows no status tip and ignores network
 * errors. A parse failure or null envelope returns silently, but a nonzero errcode still shows
 * errmsg. When errcode is "0", the same body is parsed a second time as the full response model.
 * The raw string is saved to UserPreferences only when begin_period has at least one entry; a
 * missing or empty list writes nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastRecommendScheduleResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class ForecastScheduleResponseListener implements RequestCallback {

    private final mBaseActivity activity;

    ForecastScheduleResponseListener(mBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
    }

    @Override
    public void onFinsh() {
    }

    @Override
    public void onResponse(String str) {
        InterfaceResponseBase interfaceResponseBase = null;
        try {
            // This first parse only checks the shared errcode and errmsg fields before the body is
            // decoded into the larger model.
            interfaceResponseBase = new GsonBuilder().create().fromJson(str, InterfaceResponseBase.class);
        } catch (Exception e) {
            return;
        }
        if (interfaceResponseBase == null) {
            return;
        }
        if (!"0".equals(interfaceResponseBase.errcode)) {
            ToastUtil.showText(activity, interfaceResponseBase.errmsg, 1000);
        } else {
            ForecastRecommendScheduleResponseModel model = new GsonBuilder().create()
                    .fromJson(str, ForecastRecommendScheduleResponseModel.class);
            // Each level is checked in turn, because any nested field may be missing from the JSON
            // and left null by Gson.
            if (model != null && model.res != null && model.res.begin_period != null) {
                System.out.println(model.res.begin_period.size());
                if (model.res.begin_period.size() > 0) {
                    // The whole reply is stored as text rather than the parsed model, so readers
                    // must parse it again.
                    new UserPreferences(activity).saveRecommendScheduleData(str);
                }
            }
        }
    }
}
