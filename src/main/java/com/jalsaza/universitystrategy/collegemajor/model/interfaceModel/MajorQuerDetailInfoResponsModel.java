/*
 * Wraps a MajorQueryDetailBasicModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class MajorQuerDetailInfoResponsModel extends InterfaceResponseBase{
	public MajorQueryDetailBasicModel res;
}
