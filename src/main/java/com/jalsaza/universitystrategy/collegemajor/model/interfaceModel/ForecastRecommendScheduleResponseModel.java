/*
 * Wraps a ForecastRecommendScheduleModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastRecommendScheduleResponseModel extends InterfaceResponseBase{
	public ForecastRecommendScheduleModel res;
}
