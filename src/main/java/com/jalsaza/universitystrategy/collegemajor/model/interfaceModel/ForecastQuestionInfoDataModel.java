package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/*"data":{
        "questions": [],
        "data_type": "0",
        "cid": "0",										//试卷id，0时无试卷
        "data_id": "0",									//试题编号	（一般为预测题）
        "oid": "0",									//答案id	（一般为预测答案）
        "suffix_if_correct": "",          	//	答对后缀语句（一般为百度答案搜索）
        "suffix_if_error": ""             	//答错后缀语句（一般为预测答案解析）
        }*/
public class ForecastQuestionInfoDataModel extends BaseDataProvider {
    //试卷id
    public String cid;
    //试题编号
    public String data_id;
    //答案id
    public String oid;
    //答对后缀语句（一般为百度答案搜索）
    public String suffix_if_correct;
    //答错后缀语句（一般为预测答案解析）
    public String suffix_if_error;
    //数据类型
    public String data_type;
    /**
     * Question list, which may be empty. Ids are strings, and cid "0" means no paper is attached.
     */
    public List<ForecastQuestionQuestionsDataModel> questions;
}
