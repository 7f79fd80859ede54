/*
 * Bundles a school id and name with an origin flag stored as a double whose listed codes run from
 * 1 to 3; every field starts at zero or empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 学校改变了
 * 
 */
public class onSelectSchoolChangedEvent {
	public onSelectSchoolChangedEvent() {
	}
	
	public int uni_id = 0;
	public String uni_name = "";
	//跳转到的页面类型
	//分数对比：1
	//专业对比：2
	//就业对比：3
	public double fromFlag = 0;
}
