/*
 * Wraps a SchoolIndex20Model from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolIndex20Model;

public class SchoolIndex20ResponseModel extends InterfaceResponseBase{
	public SchoolIndex20Model res;
}
