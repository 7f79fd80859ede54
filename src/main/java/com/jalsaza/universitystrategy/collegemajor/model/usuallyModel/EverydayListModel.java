/*
 * One page of EverydayInfo entries, with its paging counts kept as strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class EverydayListModel extends BaseDataProvider {
	public List<EverydayInfo> list;
	public String pagesize = "", break_count = "", total = "";
}
