/*
 * Body of the knowledge-point list reply: overall totals plus the kp_list entries.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/*"total_kp_user_completed_num": "184",
        "total_kp_question_num": "414",
        "kp_list": []*/
public class ForecastKPListPointModel extends BaseDataProvider {

    public String total_kp_question_num;

    /**
     * With the sample's 184 of 414 questions done, progress comes to about 44 percent.
     */
    public String total_kp_user_completed_num;

    public List<ForecastKPListModel> kp_list;


}
