/*
 * Response wrapper whose res field carries a UserGameFaceModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class UserGameFaceResponseModel extends InterfaceResponseBase{
	public UserGameFaceModel res;
}
