/*
 * Wraps a PostsReplyList from the usuallyModel package as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PostsReplyList;

public class MyAnswerListResponseModel extends InterfaceResponseBase {
	public PostsReplyList res;
}
