/*
 * Maps an input x in 0..1 to (x-1)^3+1, which rises fast and then flattens: 0 gives 0, 0.5 gives
 * 0.875 and 1 gives 1.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {
    final OutlineContainer container;

	EaseOutCubicInterpolator(OutlineContainer outlineContainer) {
		this.container=outlineContainer;
	}

	@Override
    public float getInterpolation(float paramFloat) {
        float t = paramFloat - 1.0F;
        return t * (t * t) + 1.0F;
    }
}
