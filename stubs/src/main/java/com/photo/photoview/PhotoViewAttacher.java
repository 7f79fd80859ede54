// Stand-in for PhotoView's PhotoViewAttacher: a tap on the ImageView (a click, so performClick() works too) is
// reported to OnViewTapListener.onViewTap with the point touched (the view's centre for a click without a touch).
// Pinch zoom is left out.
package com.photo.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnClickListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private OnViewTapListener mViewTapListener;
	private float mTouchX = -1, mTouchY = -1;

	public PhotoViewAttacher(ImageView imageView) {
		imageView.setOnTouchListener(this);
		imageView.setOnClickListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mTouchX = ev.getX();
			mTouchY = ev.getY();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		float x = mTouchX < 0 ? v.getWidth() / 2f : mTouchX;
		float y = mTouchY < 0 ? v.getHeight() / 2f : mTouchY;
		mTouchX = mTouchY = -1;
		if (mViewTapListener != null) {
			mViewTapListener.onViewTap(v, x, y);
		}
	}
}
