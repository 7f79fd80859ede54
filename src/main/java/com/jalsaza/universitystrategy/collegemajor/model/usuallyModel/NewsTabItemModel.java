/*
 * One news tab holding its identity, its paging counts as strings, and its news_list, which stays
 * null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class NewsTabItemModel extends BaseDataProvider {
	public String tab_id = "", tab_name = "", total = "", pagesize = "",
			break_count = "";
	public List<NewsItemModel> news_list;
}
