/*
 * One enrollment row of five strings keyed by year, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class SchoolEnrollItemModel extends BaseDataProvider {
	public String year = "", avg = "", low = "", shengkong = "", batch = "";
}
