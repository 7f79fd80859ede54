/*
 * Opens the school's detail page when the item is tapped, passing the school id as an extra under
 * SchoolInfoActivity.UNI_ID_FLAG.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Intent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.app.SchoolInfoActivity;
import com.jalsaza.universitystrategy.collegemajor.util.ClickGuard;

/**
 * 转到学校主页事件处理
 */
class SchoolInfoClickListener implements View.OnClickListener {
    final SchoolItemView owner;
    private final mBaseActivity activity;
    /**
     * 学校id
     */
    private final String uid;

    SchoolInfoClickListener(SchoolItemView aowner,
                            mBaseActivity aactivity,
                            String auid) {
        owner = aowner;
        activity = aactivity;
        uid = auid;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard reports as rapid are dropped, so a quick double tap does not open
        // the page twice.
        if (!ClickGuard.isRapidClick()) {
            Intent intent = new Intent(activity, SchoolInfoActivity.class);
            intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uid);
            activity.startActivity(intent);
        }
    }
}
