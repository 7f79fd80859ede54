package com.jalsaza.universitystrategy.collegemajor.app;

import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;

class ToolSearchVolunteerActivity$3 implements LeftButtonListener {
    final ToolSearchVolunteerActivity activity;

    ToolSearchVolunteerActivity$3(ToolSearchVolunteerActivity toolsearchvolunteeractivity) {
        activity = toolsearchvolunteeractivity;
    }

    @Override
    public void onLeftButtonClick(View view) {
        // The title's left button acts as the back key, so it also cancels a running request
        // first.
        activity.onBackPressed();
    }
}
