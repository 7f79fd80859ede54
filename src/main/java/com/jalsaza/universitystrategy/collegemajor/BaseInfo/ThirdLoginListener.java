/*
 * Login button handler set by getLoginPop(int, Context). It dismisses and clears loginPop when
 * present, then opens ThirdLoginActivity with the constructor's source under
 * ThirdLoginActivity.ThiredLoginSource_Flag. For example, getLoginPop(3, ctx) makes the button
 * pass 3.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.content.Intent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.ThirdLoginActivity;

class ThirdLoginListener implements View.OnClickListener {

    ThirdLoginListener(mBaseActivity activity, int source) {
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
