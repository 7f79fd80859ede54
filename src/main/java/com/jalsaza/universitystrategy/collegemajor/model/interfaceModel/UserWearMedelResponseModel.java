/*
 * Response wrapper whose res field carries a UserWearMedelModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class UserWearMedelResponseModel extends InterfaceResponseBase{
	public UserWearMedelModel res;
}
