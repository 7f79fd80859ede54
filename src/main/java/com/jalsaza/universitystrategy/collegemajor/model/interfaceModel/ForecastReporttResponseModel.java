/*
 * Wraps a ForecastReportModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastReporttResponseModel extends InterfaceResponseBase{
	public ForecastReportModel res;
}
