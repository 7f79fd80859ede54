/*
 * Reports, for a question id, whether that question has been seen.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//我没看到过相应的问题
public interface OnForecastHasLookQuestionListener {
	public void OnForecastQuestionHasLook(String questionId, boolean hasLook);
}
