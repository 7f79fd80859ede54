package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import java.util.List;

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
public class ForecastKPListResponseModel extends InterfaceResponseBase {
    /**
     * Here res is a bare array of nodes; kp_ctype "0" marks first-level and "1" second-level
     * entries, and kp_sub_num counts children.
     */
    public List<ForecastKPListModel> res;
}
