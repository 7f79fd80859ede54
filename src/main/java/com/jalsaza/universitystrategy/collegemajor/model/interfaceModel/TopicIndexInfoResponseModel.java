/*
 * Response wrapper that adds a res field holding a TopicIndexInfoModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.TopicIndexInfoModel;

public class TopicIndexInfoResponseModel extends InterfaceResponseBase {
	public TopicIndexInfoModel res;
}
