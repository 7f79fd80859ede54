package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/*"res": [
        {
            "kp_id": "3",                   //知识点id
                "kp_name": "集合与逻辑",            //知识点父节点名称
                "kp_accruacy": "93.15",        //预测准确率（0-100）
                "kp_question_num": "49",    //题目数量
                "kp_ctype": "0",         //类型，0代表一级标题1代表二级标题
                "kp_difficulty": "5",       //难度（1~5）
                "kp_attendance_rate": "89",  //出勤率（0-100）
                "kp_user_completed_num": "37",//用户完成题目数量
                "kp_sub_num": "2"  //此节点下子节点数量

        }*/
public class ForecastKPListModel {
    //预测准确率（0-100）
    public String kp_accruacy;
    //题目数量
    public String kp_question_num;
    //类型，0代表一级标题1代表二级标题
    public String kp_ctype;
    //难度（1~5）
    public String kp_difficulty;
    //知识点id
    public String kp_id;

    /**
     * Node name. Numbers are strings: kp_accruacy "93.15" needs decimal parsing, and 37 of 49
     * questions done is about 75.5%.
     */
    public String kp_name;
    //出勤率（0-100）
    public String kp_attendance_rate;
    //用户完成题目数量
    public String kp_user_completed_num;
    //此节点下子节点数量
    public String kp_sub_num;


}
