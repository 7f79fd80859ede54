/*
 * Data-provider item holding a major's id and name as strings, both null until assigned.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorSearchHotInfoBaseModel extends BaseDataProvider{
	//专业编号
	public String major_id;
	//专业名字
	public String major_name;
}
