/*
 * Reply envelope whose res carries one ForecastCutTimeModel countdown pair.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastCutTimeResponseModel extends InterfaceResponseBase {
    public ForecastCutTimeModel res;
}
