/*
 * Click callback that delivers a hot major's id and name as strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface OnHotMajorItemClickListener {
	public void OnHotMajorItemClick(String majorId, String majorName);
}
