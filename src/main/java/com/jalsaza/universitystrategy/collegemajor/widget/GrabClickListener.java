/*
 * Turns any click into a new onGoGrabEvent posted on the default EventBus, leaving the reaction to
 * whichever subscribers are registered for that event.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoGrabEvent;

import de.greenrobot.event.EventBus;

class GrabClickListener implements View.OnClickListener {
    final MyQuestionListView owner;

    GrabClickListener(MyQuestionListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        onGoGrabEvent event = new onGoGrabEvent();
        EventBus.getDefault().post(event);
    }
}
