/*
 * Response wrapper whose res field carries a UserForgetPswModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class UserForgetPswResponseModel extends InterfaceResponseBase {
	public UserForgetPswModel res;
}
