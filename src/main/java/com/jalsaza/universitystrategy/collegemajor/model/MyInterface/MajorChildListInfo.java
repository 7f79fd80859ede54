/*
 * Plain pair of string fields holding a major's code and name.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public class MajorChildListInfo {
	//专业id
	public String major_code;
	//专业名称
	public String major_name;
}
