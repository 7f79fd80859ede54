/*
 * Callback with separate success and failure paths, each receiving a single string.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface ForecastMyQuestionCallback {
	public void onMyQuestionCallback(String Result);
	public void onFaild(String Message);
}
