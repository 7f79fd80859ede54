package com.jalsaza.universitystrategy.collegemajor.widget;

public interface GradeSelectListener {
	/**
	 * 选中的年级：1 高一，2 高二，3 高三，0 其他。
	 */
	void OnSelectGradeClick(int id);
}
