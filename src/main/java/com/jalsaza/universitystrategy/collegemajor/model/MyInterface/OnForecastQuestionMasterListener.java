/*
 * Callback given a manual flag, a question id and a good-answer flag.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//我回答了相应的问题
public interface OnForecastQuestionMasterListener {
	public void OnForecastQuestionMaster(boolean bIsManual, String sQuestionId, boolean bGoodAnswer);
}
