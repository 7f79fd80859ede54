/*
 * Home-page payload of eleven String fields that default to empty, plus a news_list that stays
 * null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class IndexModel extends BaseDataProvider {
	public String title = "", current_year = "", days = "", prov_id = "",
			prov_name = "", subtype = "", news_title = "", news_id = "",
			youhui_url = "", ad_title = "", ad_url = "";
	public List<NewsItemModel> news_list;
}
