/*
 * Wraps a MajorListInfoModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class MajorListInfoResponseModel extends InterfaceResponseBase {
	public MajorListInfoModel res;
}
