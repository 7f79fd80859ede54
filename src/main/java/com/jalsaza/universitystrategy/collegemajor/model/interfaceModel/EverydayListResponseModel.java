/*
 * Reply envelope whose res holds a single EverydayListModel from the usuallyModel package.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.EverydayListModel;

public class EverydayListResponseModel extends InterfaceResponseBase {

    public EverydayListModel res;

}
