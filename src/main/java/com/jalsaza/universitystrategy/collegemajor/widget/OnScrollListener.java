/*
 * Callback that receives the new and old horizontal and vertical scroll positions of a scrolling
 * view.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

public interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);
}
