/*
 * Wraps a SchoolInfoImageListModel from the usuallyModel package as res beside the inherited
 * status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfoImageListModel;

public class SchoolInfoImageResponseModel extends InterfaceResponseBase {
	public SchoolInfoImageListModel res;
}
