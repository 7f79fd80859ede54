/*
 * Image list with a total string; unlike its entries, it does not extend BaseDataProvider.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.util.List;

public class SchoolInfoImageListModel {
	public List<SchoolInfoImageList> list;
	public String total = "";
}
