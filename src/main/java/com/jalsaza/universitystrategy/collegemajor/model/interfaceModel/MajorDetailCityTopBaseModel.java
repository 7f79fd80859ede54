/*
 * Holds one city entry with a job count and a ratio, all as strings. MajorQueryDetailSalaryModel
 * keeps a list of these as city_top.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorDetailCityTopBaseModel extends BaseDataProvider{

	public String job_num;
	public String ratio;
	public String city;
}
