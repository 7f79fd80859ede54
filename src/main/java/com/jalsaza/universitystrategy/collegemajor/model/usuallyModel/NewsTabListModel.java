/*
 * Holds ad image and link strings plus the list of NewsTabItemModel tabs.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class NewsTabListModel extends BaseDataProvider {
	public String ads_img = "", ads_href = "";
	public List<NewsTabItemModel> tab_list;
}
