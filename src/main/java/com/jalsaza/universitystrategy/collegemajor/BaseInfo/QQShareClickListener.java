package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class QQShareClickListener implements View.OnClickListener { //QQ好友

    QQShareClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK( activity.getApplication());
        activity.shareType = activity.shareType_QQFriend;
        // Only the share call is guarded. If it throws, the share listener hears of a failed share.
        try {
            activity.shareUtil.shareToQQ(activity, activity, activity.shareNewAppTitle, activity.SHARE_ADRESS, activity.shareTitle, activity.shareImage, "", activity.opreateType);
        } catch (Exception e) {
            activity.onError(null, 0, e);
        }
    }
}
