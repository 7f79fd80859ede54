/*
 * Reply envelope whose res is a single plain string value.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * "res": "Sherlock Holmes"
 */

public class CommunitySendPostResponseModel extends InterfaceResponseBase {

    public String res;
}
