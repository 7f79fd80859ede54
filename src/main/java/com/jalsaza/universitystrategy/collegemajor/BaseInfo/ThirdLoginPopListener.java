/*
 * Login button handler set by getLoginPop(int). It dismisses and clears loginPop if one exists,
 * then starts ThirdLoginActivity with the stored source as the ThiredLoginSource_Flag extra. For
 * example, getLoginPop(5) makes the button send 5.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.content.Intent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.ThirdLoginActivity;

class ThirdLoginPopListener implements View.OnClickListener {

    ThirdLoginPopListener(mBaseActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    final mBaseActivity activity;
    private final int source;

    @Override
    public void onClick(View v) {
        if (activity.loginPop != null) {
            activity.loginPop.dismiss();
            activity.loginPop = null;
        }
        Intent intent = new Intent(activity, ThirdLoginActivity.class);
        intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag, source);
        activity.startActivity(intent);
    }
}
