/*
 * Response model that adds a total count and a nested result object to the shared response base;
 * the count is kept as a string, so callers must parse it before using it as a number.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorSearchHotInfoModel;

public class MajorHotListInfoResponsModel extends InterfaceResponseBase{
	//可搜索的专业总数
	public String total;
	//专业列表信息
	public MajorSearchHotInfoModel res;
}
