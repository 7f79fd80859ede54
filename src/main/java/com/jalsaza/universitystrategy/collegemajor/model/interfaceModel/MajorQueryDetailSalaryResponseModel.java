/*
 * Wraps a MajorQueryDetailSalaryModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class MajorQueryDetailSalaryResponseModel extends InterfaceResponseBase {
	public MajorQueryDetailSalaryModel res;

}
