/*
 * Click handler that getLoginPop(int, Context) sets on the close area. It dismisses loginPop and
 * sets it to null, so the next getLoginPop call inflates a new popup.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

class LoginPopCancelListener implements View.OnClickListener {

    LoginPopCancelListener(mBaseActivity activity) {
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
