/*
 * Fades the container's outline over 500 ms, running once per frame and reposting itself about
 * every 16 ms. Elapsed time is measured from container.startTime, which must be set before the
 * first post. When the time is up, the alpha is set to 0, the container is redrawn and it stops.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.animation.AnimationUtils;

class OutlineAnimationRunner implements Runnable {
    final OutlineContainer container;
    /**
     * Constructor.
     */
    OutlineAnimationRunner(OutlineContainer outlineContainer) 
    {
    	this.container=outlineContainer;
    }

	@Override
    public void run() {
           long l2= AnimationUtils.currentAnimationTimeMillis() - container.startTime;
           if (l2 >=500l) {
           	container.outlineAlpha = 0.0F;
           	container.invalidate();
           	container.stop();
           }
           else {
           	// The input runs from 1 down to 0 over time: at 250 ms it is 0.5, and the ease-out
           	// curve gives an alpha of 0.875.
           	container.outlineAlpha = container.interpolator.getInterpolation(1.0F - (float)l2 / 500.0F);
           	container.invalidate();
           	container.postDelayed(container.animationRunner, 16L);
           }
      
    }
}
