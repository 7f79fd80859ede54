/*
 * Response wrapper whose res field carries a UserInfoModel, the same payload type as
 * UserInfoResponseModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

public class UserRegisterResponseModel extends InterfaceResponseBase{
	public UserInfoModel res;
}
