/*
 * Reply envelope whose res is a single string value.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/*
"res": "hk3i2rsidsl3hvd0ik1evrb2q7"
 */

public class ForecastCatchQuestionResponseModel extends InterfaceResponseBase {

    public String res;
}
