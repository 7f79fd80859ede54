/*
 * Reply envelope whose res carries one ForecastAuthorityModel knowledge-point record.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForecastAuthorityResponseModel extends InterfaceResponseBase {
    public ForecastAuthorityModel res;
}
