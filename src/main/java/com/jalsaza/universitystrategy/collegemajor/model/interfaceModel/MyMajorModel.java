/*
 * Holds a major's id and name as strings, with no other fields of its own.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MyMajorModel extends BaseDataProvider{

	public String major_id;
	public String major_name;
}
