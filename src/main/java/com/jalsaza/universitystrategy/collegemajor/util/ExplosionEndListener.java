/*
 * When an explosion animator ends, removes it from the ExplosionField's particles collection so
 * the field stops holding it.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExplosionEndListener extends AnimatorListenerAdapter {
	final ExplosionField explosion;

	ExplosionEndListener(ExplosionField explosionField) {
		this.explosion = explosionField;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.explosion.particles.remove(animator);
	}
}
