/*
 * Wraps a UserInfoModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

public class LoginResponseModel extends InterfaceResponseBase {
	public UserInfoModel res;
}
