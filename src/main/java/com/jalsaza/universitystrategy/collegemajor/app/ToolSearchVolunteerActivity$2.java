package com.jalsaza.universitystrategy.collegemajor.app;

import android.view.MotionEvent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.widget.CustomScrollView;

class ToolSearchVolunteerActivity$2 implements android.view.View.OnTouchListener {
    final ToolSearchVolunteerActivity activity;

    ToolSearchVolunteerActivity$2(ToolSearchVolunteerActivity toolsearchvolunteeractivity) {
        activity = toolsearchvolunteeractivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch(motionevent.getAction()) {
        // Action 2 is ACTION_MOVE; 8 is View.GONE and 0 is View.VISIBLE. The button appears once
        // scrolled 10 pixels or more.
        case 2:
            // Show the back-to-top button once the list has been scrolled down
            if(((CustomScrollView)activity.src_data.getRefreshableView()).getScrollY() < 10) {
                if(activity.ivBackTop.getVisibility() != 8)
                    activity.ivBackTop.setVisibility(8);
            } else
            if(activity.ivBackTop.getVisibility() != 0)
                activity.ivBackTop.setVisibility(0);
            break;
        }
        // Returns false so the scroll view still receives the touch and scrolls.
        return false;
    }
}
