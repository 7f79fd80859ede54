/*
 * Callback that asks an implementer to load data for the given page index.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//viewpager显示初始化数据
public interface IIndexViewPagerInitData {
	public void InitIndexData(int index);
}
