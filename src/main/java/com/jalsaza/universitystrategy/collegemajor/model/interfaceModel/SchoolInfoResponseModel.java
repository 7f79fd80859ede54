/*
 * Wraps a SchoolInfo model as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;

public class SchoolInfoResponseModel extends InterfaceResponseBase {
	public SchoolInfo res;
}
