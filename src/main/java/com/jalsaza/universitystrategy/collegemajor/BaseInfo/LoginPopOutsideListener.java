/*
 * Click handler that getLoginPop(int, Context) sets on the popup's root view. It dismisses
 * loginPop and nulls it, so the next getLoginPop rebuilds the popup.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.view.View;

class LoginPopOutsideListener implements View.OnClickListener {

    LoginPopOutsideListener(mBaseActivity activity) {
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
