/*
 * Paging counts as strings plus two separate lists of SchoolBeautifulInfoModel, both null until
 * set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolBeautifulInfoListModel extends BaseDataProvider {
	public String pagesize = "", break_count = "", total = "";
	public List<SchoolBeautifulInfoModel> XiaoHuaList,XiaoCaoList;
}
