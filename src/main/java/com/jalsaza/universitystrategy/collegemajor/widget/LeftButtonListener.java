package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

/**
 * Callback that LeftButtonForwarder calls with the view that was clicked.
 */
public interface LeftButtonListener {
	public void onLeftButtonClick(View v);
}
