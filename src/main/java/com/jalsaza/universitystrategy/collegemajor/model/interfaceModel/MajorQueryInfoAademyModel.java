package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 * 专业详情 开设该专业的院校列表
 * */
public class MajorQueryInfoAademyModel extends BaseDataProvider{
	//共计项数
	public String total;
	//每页最多显示数
	public String pagesize;
	//断点
	public String break_count;
	//院校列表
	public List<MajorQueryAademyModelBaseModel> school_list;

}
