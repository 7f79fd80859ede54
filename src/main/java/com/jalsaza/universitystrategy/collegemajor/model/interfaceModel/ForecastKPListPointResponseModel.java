/*
 * Reply envelope whose res holds a ForecastKPListPointModel with question totals and the
 * knowledge-point list.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/*"res": {
        "total_kp_user_completed_num": "184",
        "total_kp_question_num": "414",
        "kp_list": []
        }*/
public class ForecastKPListPointResponseModel extends InterfaceResponseBase {
    public ForecastKPListPointModel res;
}
