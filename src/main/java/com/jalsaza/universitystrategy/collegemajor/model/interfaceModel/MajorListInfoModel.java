/*
 * Wraps a major_list of MajorListBasicInfoModel rows. The list stays null until it is assigned, so
 * callers should check it before iterating.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class MajorListInfoModel extends BaseDataProvider{

	public List<MajorListBasicInfoModel> major_list;
}
