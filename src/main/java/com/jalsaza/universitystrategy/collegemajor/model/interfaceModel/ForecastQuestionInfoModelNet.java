package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 [{
 "id":"37892",									//问题id
 "paper_id":"23",								//试卷id
 "paper_name":"2011广东卷",			//试卷名称
 "seq_number":"11",							//题号
 "q_type":"选择题",
 "year":"2011",									//年份
 "q_difficulty":"1",
 "grade":"2",										//试卷等级（该句无意义）
 "subject_id":"4",								//科目id
 "subject_name":"数学",
 "kp_content":"集合的含义,集合的表示方法(复习考纲)",				//知识点内容
 "q_value":"5",
 "province_id":"3",								//省id
 "province_name":"广东",
 "content":"集合A={0,log2a},B={a,b}．若A∩B={2}，则A∪B＝＿＿＿",						//问题内容(含图)
 "options":[],
 "answer":"{0,1,2}",														//答案内容
 "analytical_step":"由A∩B={2}可知：log2a=2,∴a=4,b=2∴A∪B={0,1,2,4}．∴A∪B={0,1,2,4}．" //解析内容
 "error_num":"0",						//错题次数（查询时程序+1）
 "group_id":"0",							//组合号，0为未组合
 "user_got_it":"1",					//用户是否全对了，0为错误（该句无意义）
 "correct_num":"0",					//被做次数
 "flag":"0",							//类型，预测题(0)、收藏(1)
 "accuracy":"0",						//正确率（0-100）
 "view_num":"5",						//浏览量
 "create_datetime":"0000-00-00 00:00:00",
 "update_datetime":"2015-04-21 11:24:42"
 }]
 */
public class ForecastQuestionInfoModelNet extends BaseDataProvider {
    //问题id
    public String id;
    //试卷id
    public String paper_id;
    //试卷名称
    public String paper_name;
    //题号
    public String seq_number;
    //问题内容(含图)
    public List<ForecastQuestionOptionContentDataModel> content;
    //答案内容
    public List<ForecastQuestionOptionContentDataModel> answer;
    //解析内容
    public List<ForecastQuestionOptionContentDataModel> analytical_step;
    //知识点内容
    public String kp_content;
    //科目id
    public String subject_id;
    //省id
    public String province_id;
    //省份名称
    public String province_name;
    //年份
    public String year;
    //类型（选择题、填空题、解答题）
    public String q_type;
    //问题难度
    public String q_difficulty;
    //问题分值
    public String q_value;
    //用户是否全对了，0为错误（该句无意义）
    public String user_got_it;
    //被做次数
    public String correct_num;
    //错题次数
    public String error_num;
    //类型，预测题(0)、收藏(1)
    public String flag;
    //年级
    public String grade;
    //科目名称
    public String subject_name;
    //选项
    public List<ForecastQuestionOptionDataModel> options;
    //组合题组号
    public String group_id;
    //正确率
    public String accuracy;
    //浏览量
    public String view_num;
    //创建时间
    public String create_datetime;
    //更新时间
    public String update_datetime;

    /**
     * Same element type as content, answer and analytical_step. All numbers here are strings:
     * accuracy runs 0-100, flag "0" is a predicted question and "1" a favorite, and group_id "0"
     * means ungrouped. create_datetime can be all zeros ("0000-00-00 00:00:00"), which does not
     * parse as a real date, so check for it before converting.
     */
    public List<ForecastQuestionOptionContentDataModel> main_topic;
}
