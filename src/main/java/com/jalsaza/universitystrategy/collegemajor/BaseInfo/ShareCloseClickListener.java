/*
 * Close button handler for the share popup. It calls OnPopClose on whichever IShareListener the
 * latest getShareLogin call stored.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {  //分享关闭按钮

    ShareCloseClickListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity ;

    @Override
    public void onClick(View v) {
        activity.mIShareListener.OnPopClose();
    }
}
