/*
 * Holds an experience label with its ratio, both strings. These are the items of the
 * experience_ratio list in MajorQueryDetailSalaryModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorDetailExperienceRatioBaseModel extends BaseDataProvider{
	public String experience;
	public String ratio;
}
