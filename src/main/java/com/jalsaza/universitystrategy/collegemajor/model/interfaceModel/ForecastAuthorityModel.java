package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/*
        "res": {
            "subject_id": "语文",
            "kp_name": "xunzhao",
            "kp_difficulty": "1",
            "kp_attendance_rate": "0",				//出勤率（0-100）
            "kp_familiar_type": "0",                //数学=>等比数列好
            "kp_previous_type": [
                {
                    "year": "2014",
                    "detail": [
                        {
                            "q_type": "选择题",                //选择题、填空题、解答题
                            "province_name": "广东"           //以省为单位　
                        }
                    ]
                }
            ],
            "kp_trend": [
                {
                    "year": "2014",
                    "count": "3"          //以年为单位
                }
            ]
 */


public class ForecastAuthorityModel extends BaseDataProvider {
    //知识点id
    public String kp_id;
    //科目id
    public String subject_id;
    //知识点名称
    public String kp_name;
    //熟悉程度，数学=>等比数列好
    public String kp_familiar_type;
    //难度：1-5
    public String kp_difficulty;
    //出勤率
    public String kp_attendance_rate;
    //往年题型
    public List<ForecastAuthorityPreviousTypeModel> kp_previous_type;
    //走向
    public List<ForecastAuthorityTrendModel> kp_trend;
}
