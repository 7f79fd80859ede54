package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * Callback for one search request; isLoadHeader is passed on to setResponse unchanged.
 */
class ToolSearchVolunteerActivity$4 implements RequestCallback {
    final ToolSearchVolunteerActivity activity;
    private final boolean isLoadHeader;

    ToolSearchVolunteerActivity$4(ToolSearchVolunteerActivity toolsearchvolunteeractivity, boolean flag) {
        activity = toolsearchvolunteeractivity;
        isLoadHeader = flag;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.nettork_error, 1000);
    }

    @Override
    public void onFinsh() {
        activity.src_data.onRefreshComplete();
        activity.getStatusTip().dismiss();
        activity.isLoading = false;
    }

    @Override
    public void onResponse(String s) {
        InterfaceResponseBase obj;
        try {
            // The body is read once as the base envelope for its status, then again in full by
            // setResponse.
            obj = ToolSearchVolunteerActivity.gson.fromJson(s, InterfaceResponseBase.class);
        }
        catch(Exception exception) {
            ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.json_parse_error, 1000);
            return;
        }
        // Only errcode "0" with an empty errmsg counts as success; otherwise the server's errmsg
        // is shown.
        if("0".equals(obj.errcode) && TextUtils.isEmpty(obj.errmsg)) {
            try {
                activity.setResponse(s, isLoadHeader);
            }
            catch(Exception exception1) {
                ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.data_parse_error, 1000);
            }
        } else {
            ToastUtil.showText(activity.getApplicationContext(), obj.errmsg, 1000);
        }
    }

    @Override
    public void onStart() {
        // The status tip shows only when no pull refresh is running, since a pull already shows
        // its own header.
        if(activity.src_data.getState() != State.REFRESHING)
            activity.getStatusTip().show();
        activity.isLoading = true;
    }
}
