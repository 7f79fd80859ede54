package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class SinaWeiboShareClickListener implements View.OnClickListener {  //新浪微博

    SinaWeiboShareClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        // Any exception from initialisation or sharing goes to the share listener as a failed share.
        try {
            ShareSDK.initSDK( activity.getApplication());
            activity.shareType = activity.shareType_SinaWeibo;
            activity.shareUtil.shareToWeibo(activity, activity, activity.shareTitle, activity.shareImage, activity.SHARE_ADRESS, activity.opreateType);
        } catch (Exception ex) {
            activity.onError(null, 0, ex);
        }
    }
}
