/*
 * Wraps a ProvinceLineListModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ProvinceLineListModel;

public class ProvinceLineListResponseModel extends InterfaceResponseBase{
	public ProvinceLineListModel res;
}
