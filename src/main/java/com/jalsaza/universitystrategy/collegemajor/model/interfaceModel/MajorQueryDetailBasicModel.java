/*
 * Holds the basic detail of one major: id, name, intro text, average salary, employment rank,
 * degree, study time and a focus flag. Every field is a string, so numeric and flag values need
 * parsing or text comparison.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorQueryDetailBasicModel extends BaseDataProvider{
	public String major_id;
	public String major_name;
	public String intro;
	public String salary_avg;
	public String employ_rank;
	public String degree;
	public String study_time;
	public String is_focus;
}
