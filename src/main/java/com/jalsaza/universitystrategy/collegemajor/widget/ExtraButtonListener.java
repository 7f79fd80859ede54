package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

/**
 * Callback that ExtraButtonForwarder calls with the view that was clicked.
 */
public interface ExtraButtonListener {
	public void onClick(View view);
}
