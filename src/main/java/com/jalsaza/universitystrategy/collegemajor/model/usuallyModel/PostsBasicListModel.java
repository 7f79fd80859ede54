/*
 * Page of PostsBasicInfoModel entries; its paging field is named break_counts, not break_count as
 * in the sibling lists.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class PostsBasicListModel extends BaseDataProvider {
	public String total = "",pagesize="",break_counts="";
	public List<PostsBasicInfoModel> question_list;
}
