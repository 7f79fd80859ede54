/*
 * Holds a list of MyMajorModel entries; the list stays null until assigned.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class UserCenterMyMajorModel extends BaseDataProvider {
	public List<MyMajorModel> major_list;
}
