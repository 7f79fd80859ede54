package com.jalsaza.universitystrategy.collegemajor.widget;

public interface GenderSelectListener {
	/**
	 * 选中的性别：1 男，0 女。
	 */
	void OnSelectGenderClick(int id);
}
