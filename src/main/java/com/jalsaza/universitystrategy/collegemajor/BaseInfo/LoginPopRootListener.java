/*
 * Click handler that getLoginPop(int) sets on the popup's root view. It dismisses loginPop and
 * nulls it, so a later getLoginPop inflates a new popup.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

class LoginPopRootListener implements View.OnClickListener {

    LoginPopRootListener(mBaseActivity activity) {
        this.activity = activity;
    }

    final mBaseActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.loginPop != null) {
            activity.loginPop.dismiss();
            activity.loginPop = null;
        }
    }
}
