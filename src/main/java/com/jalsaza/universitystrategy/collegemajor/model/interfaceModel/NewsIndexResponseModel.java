/*
 * Wraps a NewsTabListModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsTabListModel;

public class NewsIndexResponseModel extends InterfaceResponseBase {
	public NewsTabListModel res;
}
