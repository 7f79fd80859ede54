/*
 * Wraps a list of SchoolEnrollItemModel rows, which is null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolEnrollListModel extends BaseDataProvider {
	public List<SchoolEnrollItemModel> list;
}
