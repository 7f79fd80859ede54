/*
 * Wraps a SchoolRankList from the usuallyModel package as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolRankList;

public class SchoolRankListResponseModel extends InterfaceResponseBase {
	public SchoolRankList res;
}
