/*
 * Response wrapper whose res payload is a bare String.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class StringResponseModel extends InterfaceResponseBase {
	public String res;
}
