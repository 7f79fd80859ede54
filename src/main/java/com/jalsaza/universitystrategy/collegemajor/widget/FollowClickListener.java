/*
 * Handles taps on a school's follow button. With no logged-in user it shows a login popup centred
 * over the given window view. Otherwise it passes the requested state to
 * AppUtils.changeSchoolFavorite with a FollowStatListener, which restyles the button from the
 * result it gets back.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.app.ThirdLoginActivity;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

/**
 * 关注事件处理
 */
class FollowClickListener implements View.OnClickListener {
    final SchoolItemView owner;
    private final mBaseActivity activity;
    private final View win;
    /**
     * 学校id
     */
    private final String uid;

    FollowClickListener(SchoolItemView aowner,
                        mBaseActivity aactivity,
                        View awin,
                        String auid) {
        owner = aowner;
        activity = aactivity;
        win = awin;
        uid = auid;
    }

    @Override
    public void onClick(View view) {
        // A null or empty user id counts as logged out.
        if (TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
            PopupWindow p = activity.getLoginPop(ThirdLoginActivity.ThiredLoginSource_SchoolInfo);
            p.showAtLocation(win, Gravity.CENTER, 0, 0);
            p.update();
        } else {
            // Requests the opposite of the current state: a followed school (focused true) asks
            // for false, and an unfollowed one asks for true.
            boolean focus;
            if (owner.focused) {
                focus = false;
            } else {
                focus = true;
            }
            AppUtils.changeSchoolFavorite(activity, uid, focus, new FollowStatListener(this));
        }
    }
}
