/*
 * Response wrapper whose res field holds a PostInfoModel, which is a post plus its paged replies.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PostInfoModel;

public class TopicPostDetailInfoResponseModel extends InterfaceResponseBase {
	public PostInfoModel res;
}
