/*
 * Extends the post's basic fields with paging counts and a reply_list of PostsReplyInfo.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class PostInfoModel extends PostsBasicInfoModel {
	public String total = "", pagesize = "", break_count = "";
	public List<PostsReplyInfo> reply_list;
}
