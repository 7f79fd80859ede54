package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

/**
 * Callback that RightButtonForwarder calls with the view that was clicked.
 */
public interface RightButtonListener {
	public void OnRightButtonClick(View v);
}
