/*
 * Extends MajorInfoModel with a nested list of child MajorInfoModel entries, which is null until
 * set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class ChildMajorInfoListModel extends MajorInfoModel {
	public List<MajorInfoModel> child_major_list;
}
