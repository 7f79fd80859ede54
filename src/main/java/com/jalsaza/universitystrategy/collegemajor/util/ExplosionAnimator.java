/*
 * Turns a bitmap into a 15×15 grid of colored particles and animates them as a burst from the
 * center of the given bounds. The constructor samples the colors and builds each particle's random
 * path, and the animator runs its value from 0 to 1.4 over DURATION with an accelerating curve.
 * The owning view must call draw from its own drawing on every frame. draw moves every particle to
 * the current value and invalidates the view so the next frame follows, until the animator stops.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class ExplosionAnimator extends ValueAnimator {

	private Particle[] particles;
	private Paint paint = new Paint();
	private View view;
	private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(
			0.6f);
	private static final float MAX_RADIUS = DisplayUtil.dp2px(5);
	private static final float CENTER_JITTER = DisplayUtil.dp2px(20);
	static final float RADIUS = DisplayUtil.dp2px(2);
	private static final float MIN_RADIUS = DisplayUtil.dp2px(1);
	private static final int PART = 15;
	private Rect bounds;
	/**
	 * Half of 2048, so each burst lasts 1024 ms.
	 */
	static long DURATION = 2048 / 2;

	public ExplosionAnimator(View view, Bitmap bitmap, Rect bounds) {
		this.bounds = new Rect(bounds);
		// PART squared, so 225 particles, one per sampled pixel.
		particles = new Particle[(int) Math.pow(PART, 2)];
		Random random = new Random(System.currentTimeMillis());
		// Dividing by PART + 2 keeps the 15 sample points inside the bitmap and away from its
		// edges; e.g. a 170 px wide bitmap gives w = 10 and samples x = 10 to 150.
		int w = bitmap.getWidth() / (PART + 2);
		int h = bitmap.getHeight() / (PART + 2);
		int color = 0;
		for (int i = 0; i < PART; i++) {
			for (int j = 0; j < PART; j++) {
				color = bitmap.getPixel((j + 1) * w, (i + 1) * h);
				particles[i * PART + j] = createParticle(color, random);
			}
		}
		this.view = view;
		// Particle.update divides by the same 1.4, so the particles see a fraction from 0 to 1.
		setFloatValues(0.0f, 1.4f);
		setInterpolator(INTERPOLATOR);
		setDuration(DURATION);
	}

	private Particle createParticle(int color, Random random) {
		Particle particle = new Particle(this);
		particle.color = color;
		particle.radius = RADIUS;

		// About one particle in five grows toward MAX_RADIUS; the rest end at a size between
		// MIN_RADIUS and RADIUS.
		if (random.nextFloat() < 0.2f) {
			particle.endRadius = RADIUS + (MAX_RADIUS - RADIUS)
					* random.nextFloat();
		} else {
			particle.endRadius = MIN_RADIUS + (RADIUS - MIN_RADIUS)
					* random.nextFloat();
		}
		float nextFloat = random.nextFloat();
		// 上升高度
		particle.ascent = bounds.height() * (0.18f * random.nextFloat() + 0.2f);
		// The same nextFloat drives both height and spread. The fifth of particles below 0.2 keep
		// full spread and no extra height, while the rest rise up to 20% higher and have their
		// spread cut to 0.6 or 0.3.
		particle.ascent = nextFloat < 0.2f ? particle.ascent
				: particle.ascent + particle.ascent * 0.2f * random.nextFloat();

		// X轴移动距离
		particle.velocityX = bounds.height() * (random.nextFloat() - 0.5f)
				* 1.8f;
		particle.velocityX = nextFloat < 0.2f ? particle.velocityX
				: nextFloat < 0.8f ? particle.velocityX * 0.6f
						: particle.velocityX * 0.3f;

		// With these two values Particle.update traces y = originY + 4·ascent·(s² − s) for scaled
		// progress s. The particle therefore peaks ascent above its origin at s = 0.5 and is back
		// at origin height at s = 1.
		particle.slope = 4.0f * particle.ascent / particle.velocityX;
		particle.curvature = -particle.slope / particle.velocityX;

		// Each particle starts within ±10 dp (half of CENTER_JITTER) of the center of the bounds.
		particle.x = (particle.originX = bounds.centerX() + CENTER_JITTER
				* (random.nextFloat() - 0.5f));
		particle.y = (particle.originY = bounds.centerY() + CENTER_JITTER
				* (random.nextFloat() - 0.5f));

		// These random delays trim up to 14% off the start and up to 40% off the end of each
		// particle's visible window.
		particle.delayStart = 0.14f * random.nextFloat();
		particle.delayEnd = 0.4f * random.nextFloat();
		particle.alpha = 1.0f;

		return particle;
	}

	public boolean draw(Canvas canvas) {
		// Tells the caller whether this burst is still being drawn.
		boolean drawing = isStarted();
		if (drawing) {
			Particle[] particles = this.particles;
			int length = particles.length;
			for (int i = 0; i < length; i++) {
				Particle particle = particles[i];
				// The boxed animated value is converted to a float, and each particle then
				// recomputes its position, radius and alpha from it.
				particle.update(Float.valueOf(String.valueOf(getAnimatedValue())));

				if (particle.alpha > 0.0f) {
					this.paint.setColor(particle.color);
					// Particle alpha is a 0–1 fraction that scales the sampled pixel's own alpha.
					this.paint.setAlpha((int) (particle.alpha * Color
							.alpha(particle.color)));
					canvas.drawCircle(particle.x, particle.y, particle.radius,
							this.paint);
				}
			}
			// Invalidating while started keeps asking for frames; once the animator ends,
			// isStarted is false and the redraw loop stops.
			this.view.invalidate();
		}
		return drawing;
	}

	@Override
	public void start() {
		super.start();
		// Invalidates only the burst area to trigger the first draw.
		this.view.invalidate(this.bounds);
	}
}
