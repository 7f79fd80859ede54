/*
 * In this response res is a plain string, not a nested model.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastUploadQuestionResultResponseModel extends InterfaceResponseBase{
	public String res;
}
