/*
 * Wraps a SchoolBeautifulInfoListModel from the usuallyModel package as res beside the inherited
 * errcode, errmsg, version and state fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolBeautifulInfoListModel;

public class SchoolBeautifulInfoListResponseModel extends InterfaceResponseBase{
	public SchoolBeautifulInfoListModel res;
}
