package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * Callback that ScrollHandler calls with the current vertical scroll offset.
 */
public interface ScrollListener {
	public void onScroll(int scrollY);
}
