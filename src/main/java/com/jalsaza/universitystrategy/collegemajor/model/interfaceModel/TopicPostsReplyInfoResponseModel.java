/*
 * Response wrapper whose res field holds a single PostsReplyInfo reply.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PostsReplyInfo;

public class TopicPostsReplyInfoResponseModel extends InterfaceResponseBase {
	public PostsReplyInfo res;
}
