/*
 * One image entry holding a single img_url string that defaults to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class SchoolInfoImageList extends BaseDataProvider {
	public String img_url = "";
}
