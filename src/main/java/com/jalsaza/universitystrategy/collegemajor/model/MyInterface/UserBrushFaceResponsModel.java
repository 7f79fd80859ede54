/*
 * Response model that extends the shared base with one nested face-profile result, which is null
 * until assigned.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;

public class UserBrushFaceResponsModel extends InterfaceResponseBase{
	//列表信息
	public UserBrushFaceModel res;
}
