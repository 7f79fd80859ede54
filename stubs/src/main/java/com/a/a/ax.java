// Stand-in for obfuscated NineOldAndroids com.a.a.ax = ValueAnimator.AnimatorUpdateListener.
package com.a.a;

public interface ax {
    void onAnimationUpdate(aq animator);
}
