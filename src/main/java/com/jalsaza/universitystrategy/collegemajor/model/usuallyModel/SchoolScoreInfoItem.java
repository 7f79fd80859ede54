package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

/**
 * One year's score row; every value is a string that starts empty.
 */
public class SchoolScoreInfoItem extends BaseDataProvider{


    /**
     year  分数数据年份
     avg 学校平均分
     weici 全省位次
     shengkong 省控线
     luqurenshu 投档人数
     */

    public String year="";
    public String avg="";
    public String weici="";
    public String shengkong="";
    public String luqurenshu="";
}
