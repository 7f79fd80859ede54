package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//我回答了相应的问题
public interface OnForecastQuestionChangeListener {
	//changed:改变了
	public void OnForecastQuestionChange(boolean changed);
}
