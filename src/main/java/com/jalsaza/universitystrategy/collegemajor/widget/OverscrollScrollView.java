/*
 * Scroll view that, on API 9 and later, passes every overscroll to the pull-to-refresh library's
 * OverscrollHelper, so the owning CustomPullToRefreshScrollView can react to over-drags at either
 * end. It returns the normal overScrollBy result unchanged.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class OverscrollScrollView extends CustomScrollView {
		
		public OverscrollScrollView(CustomPullToRefreshScrollView pullToRefreshView,Context context, AttributeSet attrs) {
			super(context, attrs);
			this.pullToRefreshView = pullToRefreshView;

		}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		final boolean returnValue = super.overScrollBy(deltaX, deltaY,
				scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);


		OverscrollHelper.overScrollBy(pullToRefreshView, deltaX, scrollX, deltaY, scrollY,
				getScrollableRange(), isTouchEvent);
		return returnValue;
	}

	private final CustomPullToRefreshScrollView pullToRefreshView;

	private int getScrollableRange() {
		// Range is the first child's height minus the inner height. For example, a child of 1500
		// in an 800 view with 20 padding on each side gives 1500 - 760 = 740, floored at 0.
		if (getChildCount() > 0) {
			return Math.max(
					0,
					getChildAt(0).getHeight()
							- (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
		return 0;
	}
	
}
