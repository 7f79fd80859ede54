// Stand-in for jfeinstein SlidingMenu: a FrameLayout that takes over the activity's content (attachToActivity with
// SLIDING_CONTENT) and keeps the menu view behind it on the left. toggle() shows the menu by moving the content to
// the right until only the behind offset of it is left on screen (calling OnOpenedListener.onOpened), or moves it
// back. A touch on the visible strip of content closes the menu. Dragging and fading are left out.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout mAbove;
	private View mMenu;
	private int mBehindOffset;
	private boolean mShowing;
	private OnOpenedListener mOpenedListener;

	public SlidingMenu(Context context) {
		super(context);
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only LEFT is supported. */
	public void setMode(int mode) {
	}

	/** Only TOUCHMODE_MARGIN is supported. */
	public void setTouchModeAbove(int mode) {
	}

	/** Fading is left out. */
	public void setFadeDegree(float degree) {
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		if (mMenu != null) {
			((LayoutParams) mMenu.getLayoutParams()).rightMargin = offset;
			mMenu.requestLayout();
		}
	}

	/** Moves the activity's content views into this menu and puts the menu in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			mAbove.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		if (menu.getParent() != null) {
			((ViewGroup) menu.getParent()).removeView(menu);
		}
		mMenu = menu;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = mBehindOffset;
		menu.setVisibility(mShowing ? VISIBLE : INVISIBLE);
		addView(menu, 0, lp);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	public void toggle() {
		mShowing = !mShowing;
		if (mMenu != null) {
			mMenu.setVisibility(mShowing ? VISIBLE : INVISIBLE);
		}
		mAbove.setTranslationX(mShowing ? getWidth() - mBehindOffset : 0);
		if (mShowing && mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mShowing && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mBehindOffset) {
			toggle();
			return true;
		}
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mAbove.setTranslationX(mShowing ? w - mBehindOffset : 0);
	}
}
