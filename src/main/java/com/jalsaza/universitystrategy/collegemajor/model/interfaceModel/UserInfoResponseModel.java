/*
 * Response wrapper whose res field carries a UserInfoModel; UserRegisterResponseModel has the same
 * shape.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

public class UserInfoResponseModel extends InterfaceResponseBase{
	public UserInfoModel res;
}
