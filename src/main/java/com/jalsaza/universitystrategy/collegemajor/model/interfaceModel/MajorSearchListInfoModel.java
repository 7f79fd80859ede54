/*
 * Pairs a MajorTotal with a MajorSearchListInfo. Both split into benke and zhuanke fields, so each
 * count lines up with the list of the same name.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MajorSearchListInfoModel extends BaseDataProvider {

	public MajorTotal total;

	public MajorSearchListInfo major_list;

}
