/*
 * Wraps a MajorInfoListModel from the MyInterface package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorInfoListModel;

public class MajorInfoResponseModel extends InterfaceResponseBase {
	public MajorInfoListModel res;
}
