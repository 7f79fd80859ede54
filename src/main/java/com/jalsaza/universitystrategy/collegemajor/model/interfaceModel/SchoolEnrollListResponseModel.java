/*
 * Wraps a SchoolEnrollListModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolEnrollListModel;

public class SchoolEnrollListResponseModel extends InterfaceResponseBase {
	public SchoolEnrollListModel res;

}
