package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

/**
 * One specialty score row; ids and scores are strings, so compare as text or parse first.
 */
public class ToolSpecialtyItemModel extends BaseDataProvider {
    /**
     * year  年份
     * major_id  专业id
     * major_name  专业名
     * uni_id  学校id
     * uni_name  学校名称
     * avg  平均分
     * batch  录取批次
     */

    public String year = "";
    public String major_id = "";
    public String major_name = "";
    public String uni_id = "";
    public String uni_name = "";
    public String avg = "";
    public String batch = "";
}
