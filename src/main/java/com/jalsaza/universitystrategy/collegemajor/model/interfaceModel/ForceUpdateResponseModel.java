/*
 * Reply envelope whose res carries the ForceUpdateModel update notice.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class ForceUpdateResponseModel extends InterfaceResponseBase {

    public ForceUpdateModel res;
}
