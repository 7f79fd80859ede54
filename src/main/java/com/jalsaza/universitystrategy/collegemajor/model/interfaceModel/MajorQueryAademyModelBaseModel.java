/*
 * Holds one school row with an id, name, level and three flag strings. Unlike most models here, it
 * does not extend BaseDataProvider.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * 专业详情 开设该专业的院校列表 子项
 * */
public class MajorQueryAademyModelBaseModel {

	public String uni_id;
	public String uni_name;
	public String uni_level;
	public String is_211;
	public String is_985;
	public String is_focus;
}
