/*
 * One dot of an explosion. ExplosionAnimator fills in its path values, and update turns the
 * animator's 0–1.4 value into the position, radius and alpha for the current frame.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

class Particle {
	float x;
	float y;
	float originX;
	float originY;
	float alpha;
	float radius;
	int color;
	float endRadius;
	float ascent;
	float velocityX;
	float slope;
	float delayEnd;
	float delayStart;
	float curvature;
	final ExplosionAnimator owner;

	Particle(ExplosionAnimator owner) {
		this.owner = owner;
	}

	public void update(float value) {
		float fraction = value / 1.4F;

		// Outside its window the dot is hidden; e.g. with delayStart 0.1 and delayEnd 0.2 it shows
		// only for fractions 0.1 to 0.8.
		if ((fraction < this.delayStart) || (fraction > 1.0F - this.delayEnd)) {
			this.alpha = 0.0F;
			return;
		}

		// Rescales the window to 0–1, so fraction 0.45 in the example above gives progress 0.5.
		float progress = (fraction - this.delayStart) / (1.0F - this.delayStart - this.delayEnd);
		float scaled = progress * 1.4F;

		float fade;
		if (progress >= 0.7F) {
			// Fades out over the last 30%: progress 0.85 gives fade 0.5 and alpha 0.5.
			fade = (progress - 0.7F) / 0.3F;
		} else {
			fade = 0.0F;
		}

		this.alpha = (1.0F - fade);
		float dx = this.velocityX * scaled;
		this.x = (this.originX + dx);
		this.y = ((float) (this.originY - 1.0D * this.curvature * Math.pow(
				dx, 2.0D)) - dx * this.slope);
		// The radius reaches endRadius at scaled 1 and keeps moving past it up to scaled 1.4.
		this.radius = (this.owner.RADIUS + scaled * (this.endRadius - this.owner.RADIUS));
	}

}
