/*
 * Selection callback that delivers the chosen major's id and name as strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//专业分页形式选择
public interface OnMajorItemSelectListener {
	public void OnMajorItemSelect(String majorId, String majorName);
}
