/*
 * Here res is a single NewsTabItemModel, not a list, beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsTabItemModel;

public class NewsListResponseModel extends InterfaceResponseBase {
	public NewsTabItemModel res;
}
