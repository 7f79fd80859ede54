/*
 * Adds an AuthCodeModel res payload to the InterfaceResponseBase reply envelope.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class AuthCodeResponseModel extends InterfaceResponseBase {

    public AuthCodeModel res;


}
