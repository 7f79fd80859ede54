/*
 * Groups an average salary string with five breakdown lists. Each list is typed by one of the
 * MajorDetail...BaseModel classes in this package.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

/**
 * 专业薪资薪酬
 * */
public class MajorQueryDetailSalaryModel extends BaseDataProvider {

	/**
	 * Kept as a string like the ratios in the lists, so parse it before comparing.
	 */
	public String salary_avg;
	public List<MajorDetailCityTopBaseModel> city_top;
	public List<MajorDetailDegreeRatioBaseModel> degree_ratio;
	public List<MajorDetailExperienceRatioBaseModel> experience_ratio;
	public List<MajorDetailSalaryRatioBaseModel> salary_ratio;
	public List<MajorDetailSalaryStairBaseModel> salary_stair;
	
}
