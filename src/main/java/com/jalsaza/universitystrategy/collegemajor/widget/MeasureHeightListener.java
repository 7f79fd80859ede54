/*
 * Records the school item's measured height at its first pre-draw pass and leaves it untouched
 * afterwards.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.ViewTreeObserver;

/**
 * 测量学校视图高
 */
class MeasureHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final SchoolItemView owner;
    /**
     * 测量标志
     */
    boolean measured;

    MeasureHeightListener(SchoolItemView aowner) {
        owner = aowner;
        measured = false;
    }

    @Override
    public boolean onPreDraw() {
        if (!measured) {
            owner.measuredHeight = owner.getMeasuredHeight();
            measured = true;
        }
        // Returning true lets the draw go ahead.
        return true;
    }
}
