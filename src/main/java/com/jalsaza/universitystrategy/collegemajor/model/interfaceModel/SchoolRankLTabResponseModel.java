/*
 * Wraps a SchoolRankTabList from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolRankTabList;

public class SchoolRankLTabResponseModel extends InterfaceResponseBase {
	public SchoolRankTabList res;

}
