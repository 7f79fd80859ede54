/*
 * QZone share handler. It initialises ShareSDK, sets shareType to the QZone name, and passes
 * shareNewAppTitle and SHARE_ADRESS twice each, along with shareTitle and shareImage. Unlike the
 * QQ and Weibo handlers, it catches no exceptions.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class QZoneShareClickListener implements View.OnClickListener {  //QQ空间

    QZoneShareClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK( activity.getApplication());
        activity.shareType = activity.shareType_QQZone;
        activity.shareUtil.shareToQZone(activity, activity, activity.shareNewAppTitle, activity.SHARE_ADRESS, activity.shareTitle, activity.shareImage, "", activity.shareNewAppTitle,activity.SHARE_ADRESS, activity.opreateType);
    }
}
