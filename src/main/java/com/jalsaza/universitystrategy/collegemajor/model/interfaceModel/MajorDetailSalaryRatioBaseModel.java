/*
 * Holds a salary label with its ratio, both strings. These are the items of the salary_ratio list
 * in MajorQueryDetailSalaryModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorDetailSalaryRatioBaseModel extends BaseDataProvider{
	public String salary;
	public String ratio;
}
