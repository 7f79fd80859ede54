package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

/**
 * Callback that MiddleButtonForwarder calls with the view that was clicked.
 */
public interface MiddleButtonListener {
	public void onClick(View view);
}
