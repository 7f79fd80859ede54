package com.jalsaza.universitystrategy.collegemajor.widget;

import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnCutTimeListener;

public class CutTimeLayout extends LinearLayout {

	private OnCutTimeListener cutTimeListener;

	/**
	 * Replaces any earlier listener; passing null clears the stored one.
	 */
	public void setOnCutTimeListener(OnCutTimeListener timeListener) {
		cutTimeListener = timeListener;
	}

	protected CutTimeLayout() {
		super(null);
	}

}
