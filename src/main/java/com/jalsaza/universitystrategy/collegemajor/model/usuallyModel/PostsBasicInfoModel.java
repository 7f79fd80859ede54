/*
 * Post header fields, all Strings defaulting to empty, with reply_num also kept as a string.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class PostsBasicInfoModel extends BaseDataProvider {
	public String question_id = "", question_title = "", question_time = "",reply_num = "",
			ask_user_id = "", ask_user_name = "", ask_user_icon = "",
			ask_user_desc = "";
}
