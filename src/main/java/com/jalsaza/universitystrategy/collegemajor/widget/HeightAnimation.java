/*
 * Animates a view's layout height from a start value to an end value. Each step is written into
 * both the view's layout params and a shared ExpandState, so other code can read the current
 * height. The constructor applies the start height immediately, before the animation runs.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {

    private View target;
    private int startHeight, heightDelta;
    private ExpandState state;

    HeightAnimation(View target, int startHeight, int endHeight, ExpandState state) {
        this.startHeight = startHeight;
        this.heightDelta = endHeight - startHeight;
        this.target = target;
        this.state = state;
        target.getLayoutParams().height = startHeight;
        target.requestLayout();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1) {
            // For example, start 100 and end 300 at time 0.25 give 100 + (int)(200 * 0.25) = 150.
            // The final frame uses the exact end height, with no float truncation.
            int h = startHeight + (int) (heightDelta * interpolatedTime);
            target.getLayoutParams().height = h;
            state.height = h;
            target.requestLayout();
        } else {
            int h = startHeight + heightDelta;
            target.getLayoutParams().height = h;
            state.height = h;
            target.requestLayout();
        }
    }
}
