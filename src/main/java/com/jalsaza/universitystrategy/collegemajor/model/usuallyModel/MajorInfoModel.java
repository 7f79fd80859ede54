/*
 * Major record of six String fields, each defaulting to empty; ChildMajorInfoListModel extends it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class MajorInfoModel extends BaseDataProvider {
	public String major_id = "", major_name = "", study_time = "",
			major_type = "", major_tab_title = "", major_rank = "";
}
