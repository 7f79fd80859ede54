/*
 * Callback that receives an integer code for a change in soft keyboard state.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

public interface OnKeyBoardStateListener {
	public void OnKeyBoardState(int state);
}
