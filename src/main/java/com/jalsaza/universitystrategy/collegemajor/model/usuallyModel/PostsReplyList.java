/*
 * Page of PostsReplyInfo entries with string paging counts; reply_list stays null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class PostsReplyList extends BaseDataProvider{
	public String pagesize = "", break_count = "", total = "";
	public List<PostsReplyInfo> reply_list;
}
