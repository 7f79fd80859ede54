/*
 * Holds one row of a major list: id, name, employment rank and average salary. All are strings and
 * need parsing before any numeric sort or comparison.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorListBasicInfoModel extends BaseDataProvider{

	public String major_id;
	public String major_name;
	public String employ_rank;
	public String salary_avg;
}
