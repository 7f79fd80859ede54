/*
 * Wraps a PostsBasicListModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PostsBasicListModel;

public class MyQuestionListResponseModel extends InterfaceResponseBase {
	public PostsBasicListModel res;
}
