/*
 * Holds a money value and a years value, both strings. These are the items of the salary_stair
 * list in MajorQueryDetailSalaryModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorDetailSalaryStairBaseModel extends BaseDataProvider{
	public String money;
	public String years;
}
