/*
 * Click handler that getLoginPop(int) sets on the close area. It dismisses loginPop and clears the
 * field, so the next getLoginPop call inflates a new popup.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

class LoginPopCloseListener implements View.OnClickListener {

    LoginPopCloseListener(mBaseActivity activity) {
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
