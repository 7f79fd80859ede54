/*
 * Wraps a SchoolIndexListModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolIndexListModel;

public class SchoolIndexResponseModel extends InterfaceResponseBase {
	public SchoolIndexListModel res;

}
