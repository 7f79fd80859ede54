// Stand-in for handmark Android-PullToRefresh 2.1.x OverscrollHelper: the library uses it to turn a fling's
// overscroll into an elastic pull. This stand-in has no elastic overscroll; refreshes start by a drag or the
// test hooks of PullToRefreshBase, so there is nothing to do here.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, boolean isTouchEvent) {
	}
}
