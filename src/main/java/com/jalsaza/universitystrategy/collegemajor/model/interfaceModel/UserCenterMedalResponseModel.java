/*
 * Response wrapper whose res field carries a UserCenterMedalModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class UserCenterMedalResponseModel extends InterfaceResponseBase{
	public UserCenterMedalModel res;
}
