/*
 * Response model that extends the shared response base with one nested result object for search
 * listings; that field is null until filled.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MajorSearchListInfoModel;

public class MajorSearchListInfoResponsModel extends InterfaceResponseBase{
	//专业列表信息
	public MajorSearchListInfoModel res;
}
