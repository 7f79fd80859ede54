/*
 * Callback that asks an implementer to load question data for one page index.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//viewpager显示初始化数据
public interface QuestionViewPagerInitData {
	public void InitQuestionData(int index);
}
