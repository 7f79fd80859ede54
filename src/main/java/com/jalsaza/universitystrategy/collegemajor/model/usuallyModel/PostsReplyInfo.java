/*
 * Single reply record of eleven String fields defaulting to empty, linking to its question and to
 * a parent by id and name.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class PostsReplyInfo extends BaseDataProvider {
	public String reply_id = "", question_id = "", question_title = "",
			reply_num = "",parent_id="",parent_name="",reply_time = "",
			reply_content = "", reply_user_id = "", reply_user_name = "",
			reply_user_icon = "";
}
