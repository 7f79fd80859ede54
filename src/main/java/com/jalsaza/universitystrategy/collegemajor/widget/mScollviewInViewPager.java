/*
 * Scroll view that adds up absolute x and y movement since the last down event and declines to
 * intercept once the horizontal total exceeds the vertical one. Otherwise the normal ScrollView
 * decision applies, and each ACTION_DOWN resets the totals.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class mScollviewInViewPager extends ScrollView {
	private float lastX, lastY;

	public mScollviewInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float totalDy,totalDx;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			totalDy=0;
			totalDx=0;
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			float x=event.getX();
			float y=event.getY();
			totalDx+=Math.abs(x - lastX);
			totalDy+=Math.abs(y - lastY);
			lastX=x;
			lastY=y;
			// leave mostly horizontal drags to the parent pager
			if(totalDx>totalDy){
				return false;
			}
			break;
		}}
		return super.onInterceptTouchEvent(event);
	}
}
