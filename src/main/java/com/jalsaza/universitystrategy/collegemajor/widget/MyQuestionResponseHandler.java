package com.jalsaza.universitystrategy.collegemajor.widget;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;

/**
 * 响应接口数据
 */
class MyQuestionResponseHandler implements RequestCallback {
    final MyQuestionListView owner;
    /**
     * 刷新标志
     */
    private final boolean refresh;
    /**
     * 缓存key
     */
    private final String cacheKey;

    MyQuestionResponseHandler(MyQuestionListView aowner,
                              boolean arefresh,
                              String acacheKey) {
        owner = aowner;
        // Refresh flag handed to parseResponse unchanged.
        refresh = arefresh;
        cacheKey = acacheKey;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String response) {
        InterfaceResponseBase base = null;
        try {
            Gson gson = new GsonBuilder().create();
            // Parsed here as the common envelope only, to read errcode and errmsg; the full body
            // goes to parseResponse.
            base = gson.fromJson(response, InterfaceResponseBase.class);
        } catch (Exception e) {
            ToastUtil.showResToastDuration(owner.context, R.string.interface_data_json_parse_error, 1000);
            return;
        }
        if (base == null) {
            ToastUtil.showResToastDuration(owner.context, R.string.interface_data_json_parse_error, 1000);
            return;
        }
        // Only errcode "0" counts as success; any other value shows errmsg and skips both parsing
        // and caching.
        if (!"0".equals(base.errcode)) {
            ToastUtil.showText(owner.context, base.errmsg, 1000);
            return;
        } else {
            try {
                owner.parseResponse(response, refresh);
            } catch (Exception e) {
                ToastUtil.showResToastDuration(owner.context, R.string.my_questions_parse_error, 1000);
            }
            // The raw response is cached after any success code, even when parseResponse threw.
            try {
                AppDatabaseHelper.getInstance(owner.context).saveInterfaceCache(cacheKey, response);
            } catch (Exception e) {
                // 忽略缓存写入失败
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading view is hidden here as well as in onFinsh.
        owner.storage.hide();
        ToastUtil.showResToastDuration(owner.context, R.string.server_error, 1000);
    }

    @Override
    public void onFinsh() {
        owner.storage.hide();
        owner.listView.onRefreshComplete();
    }
}
