package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * Single-method callback that receives one int, clickFrequency.
 */
public interface LoadingFailListener {
	public void onLoadingFailreClick(int clickFrequency);
}
