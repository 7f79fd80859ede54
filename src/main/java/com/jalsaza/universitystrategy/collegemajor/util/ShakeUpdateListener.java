/*
 * On every animation frame, shifts a view by a random offset of up to 2.5% of its width and height
 * each way, e.g. ±5 px for a 200 px wide view. Any exception is printed and swallowed so that a
 * bad frame never stops the animation.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Random;

class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	Random random;

	ShakeUpdateListener(ExplosionField explosionField, View view) {
		this.explosion = explosionField;
		this.view = view;
		this.random = new Random();
	}

	final ExplosionField explosion;

	final private View view;

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {

		try {
			this.view.setTranslationX((random.nextFloat() - 0.5F)
					* this.view.getWidth() * 0.05F);
			this.view.setTranslationY((random.nextFloat() - 0.5F)
					* this.view.getHeight() * 0.05F);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
