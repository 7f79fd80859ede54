/*
 * Same status fields as the list response, but res holds a single ForecastQuestionInfoModelNet
 * rather than a list.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastQuestionInfoSingleResponseModelNet extends InterfaceResponseBase{
	public ForecastQuestionInfoModelNet res;
}
