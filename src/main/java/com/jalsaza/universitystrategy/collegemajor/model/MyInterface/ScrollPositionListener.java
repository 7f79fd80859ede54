/*
 * Single-method callback that receives a target scroll position as an int.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface ScrollPositionListener {
	public void scrollPosition(int position);
}
