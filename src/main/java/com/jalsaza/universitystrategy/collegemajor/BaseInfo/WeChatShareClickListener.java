/*
 * WeChat friend share handler. It initialises ShareSDK and sets shareType to the WeChat friend
 * name, which onError checks to report a missing WeChat client. It then shares shareNewAppTitle as
 * title and shareTitle as text.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

class WeChatShareClickListener implements View.OnClickListener {  //微信好友点击

    WeChatShareClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK( activity.getApplication());
        activity.shareType = activity.shareType_WeChatFriden;
        activity.shareUtil.shareToWechat(activity, activity, 4, activity.shareNewAppTitle, activity.shareTitle, "", activity.shareImage, activity.SHARE_ADRESS, activity.opreateType);
    }
}
