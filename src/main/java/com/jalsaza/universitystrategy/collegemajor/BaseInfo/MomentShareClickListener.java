/*
 * Moments share handler. It initialises ShareSDK and records shareType so onError can spot a
 * missing WeChat client. It then shares shareTitle as both title and text, passing the activity,
 * which implements PlatformActionListener, as the first two arguments.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class MomentShareClickListener implements View.OnClickListener { 	//朋友圈点击事件

    MomentShareClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK( activity.getApplication());
        activity.shareType = activity.shareType_WeCharFriendMoment;
        activity.shareUtil.shareToWechatMoments(activity, activity, 4, activity.shareTitle, activity.shareTitle, "", activity.shareImage, activity.SHARE_ADRESS, activity.opreateType);
    }

}
