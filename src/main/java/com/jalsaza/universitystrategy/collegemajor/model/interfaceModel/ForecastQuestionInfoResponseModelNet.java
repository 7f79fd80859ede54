/*
 * Pairs the status fields inherited from InterfaceResponseBase with a res list of
 * ForecastQuestionInfoModelNet items.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

public class ForecastQuestionInfoResponseModelNet extends InterfaceResponseBase{
	public List<ForecastQuestionInfoModelNet> res;
}
