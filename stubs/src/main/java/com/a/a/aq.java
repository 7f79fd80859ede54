// Stand-in for obfuscated NineOldAndroids com.a.a.aq = ValueAnimator; runs on android.animation.ValueAnimator.
package com.a.a;

import android.animation.ValueAnimator;

public class aq {
    private final ValueAnimator animator;

    private aq(ValueAnimator animator) {
        this.animator = animator;
    }

    /** ofFloat */
    public static aq b(float... values) {
        return new aq(ValueAnimator.ofFloat(values));
    }

    /** setDuration */
    public aq c(long durationMs) {
        animator.setDuration(durationMs);
        return this;
    }

    /** addUpdateListener */
    public void a(final ax listener) {
        animator.addUpdateListener(a -> listener.onAnimationUpdate(this));
    }

    /** start */
    public void a() {
        animator.start();
    }
}
