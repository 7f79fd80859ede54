package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SearchSchoolByAreaListModel;

/**
 * 按地域筛选出来的学校
 * */
public class SearchSchoolByAreaListResponseModel extends InterfaceResponseBase {
	/**
	 * This holds a SearchSchoolByAreaListModel, which is null until it is assigned, so callers
	 * should check it before reading its contents.
	 */
	public SearchSchoolByAreaListModel res;
}
