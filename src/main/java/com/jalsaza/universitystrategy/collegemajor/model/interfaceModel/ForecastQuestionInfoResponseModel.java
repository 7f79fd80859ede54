/*
 * Standalone envelope, not an InterfaceResponseBase subtype, with status, a success flag and a
 * data payload.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/* Test:
{
			"status":0,
			"success":true,
			"data":{
    		"questions":{}
			}
*/
public class ForecastQuestionInfoResponseModel {
    public String status;
    /**
     * A string field, although the sample sends boolean true.
     */
    public String success;
    public ForecastQuestionInfoDataModel data;
}
