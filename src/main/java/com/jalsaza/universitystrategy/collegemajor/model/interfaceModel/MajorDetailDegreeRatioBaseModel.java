/*
 * Holds a degree label with its ratio, both strings. These are the items of the degree_ratio list
 * in MajorQueryDetailSalaryModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorDetailDegreeRatioBaseModel extends BaseDataProvider{
	public String ratio;
	public String degree;
}
