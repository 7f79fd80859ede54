/*
 * Entry with id, name, title and url strings, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class SchoolBeautifulInfoModel extends BaseDataProvider {
	public String id = "", name = "", title = "", url = "";
}
