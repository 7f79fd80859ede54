/*
 * Wraps an IndexModel from the usuallyModel package as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.IndexModel;

public class IndexResponseModel extends InterfaceResponseBase {
	public IndexModel res;
}
