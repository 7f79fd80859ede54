/*
 * Lets the user drag the tample's content layout up and down by rewriting its top margin from the
 * finger's raw screen Y. The header is invalidated after every event. Returning true keeps the
 * rest of the gesture coming to this listener.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class DragTouchListener implements View.OnTouchListener {
    final ViewEglishTample tample;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams lp;
        int action = event.getAction();
        int eventY = (int) event.getRawY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lp = (RelativeLayout.LayoutParams) tample.contentLayout.getLayoutParams();
                // Stores the gap between the touch point and the current top margin so that later
                // moves keep it. For example, a touch at raw Y 500 with topMargin 300 stores 200.
                tample.firstOffset = eventY - lp.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                lp = (RelativeLayout.LayoutParams) tample.contentLayout.getLayoutParams();
                lp.topMargin = eventY - tample.firstOffset;
                lp.bottomMargin = -250;
                System.out.println("aboveTop:" + tample.contentTop);
                // The new margin is only applied while it stays strictly between 200 and 1400.
                // With an offset of 200, a move to raw Y 700 gives 500 and is applied; a move to
                // 1700 gives 1500 and is dropped.
                if (200 < (eventY - tample.firstOffset) && 1400 > (eventY - tample.firstOffset)) {
                    tample.contentLayout.setLayoutParams(lp);
                }
                break;
        }
        tample.headerLayout.invalidate();
        return true;
    }

    DragTouchListener(ViewEglishTample tample) {
        this.tample = tample;
    }
}
