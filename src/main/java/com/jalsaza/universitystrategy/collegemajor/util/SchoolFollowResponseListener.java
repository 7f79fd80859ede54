/*
 * Handles the reply to following or unfollowing a school. The status tip brackets the request, and
 * network or parse failures only show a toast. When errcode is "0", the shared user's
 * followed-school count goes up or down by one. The updated user info is then pushed back into the
 * activity, and an onSignSchoolEvent is posted on the default EventBus. Last, the listener gets
 * the follow flag. The count and user info are changed before the event is posted and before the
 * listener is told.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSignSchoolEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class SchoolFollowResponseListener implements RequestCallback {

    private final mBaseActivity activity;
    /**
     * True for follow, false for unfollow. It picks whether the count goes up or down and is
     * echoed to the listener.
     */
    private final boolean isFollow;
    private final ChangeSchoolStat listener;

    SchoolFollowResponseListener(mBaseActivity activity, boolean isFollow, ChangeSchoolStat listener) {
        this.activity = activity;
        this.isFollow = isFollow;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        activity.getStatusTip().show();
    }

    @Override
    public void onErrorResponse(VolleyError ae) {
        // No listener call and no count change happen on a network error.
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
            if (isFollow) {
                // 更新关注院校数据
                int focusnum = Integer.parseInt(activity.getUserInfo().myfocus_num) + 1;
                mBaseActivity.mUserInfo.myfocus_num = focusnum + "";
            } else {
                // 更新关注院校数据
                int focusnum = Integer.parseInt(activity.getUserInfo().myfocus_num) - 1;
                mBaseActivity.mUserInfo.myfocus_num = focusnum + "";
            }
            // Passes the static user object, now holding the new count, back into the activity.
            activity.initUserInfo(mBaseActivity.mUserInfo);
            onSignSchoolEvent event = new onSignSchoolEvent();
            EventBus.getDefault().post(event);

            if (listener != null) {
                // 更新院校
                listener.changedSchoolStatListener(isFollow);
            }
        }
    }
}
