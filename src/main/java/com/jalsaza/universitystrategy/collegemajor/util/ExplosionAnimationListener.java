/*
 * Ties an explosion effect to an animation. The view is visible only while the animation plays.
 * When it ends, the view is hidden, the image is exploded at the stored location, and the view's
 * click listener is removed.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ExplosionAnimationListener implements Animation.AnimationListener {

    private final View view;
    private final ExplosionField explosionField;
    private final ImageView imageView;
    /**
     * Handed unchanged to explodeView when the animation ends.
     */
    private final int[] location;

    ExplosionAnimationListener(View view, ExplosionField explosionField, ImageView imageView, int[] location) {
        this.view = view;
        this.explosionField = explosionField;
        this.imageView = imageView;
        this.location = location;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // Runs after the view is set to GONE, so only the exploding image is left on screen.
        explosionField.explodeView(imageView, location, 0, true);
        view.setOnClickListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
