/*
 * One row of year, shengkong and batch strings, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class ProvinceLineModel extends BaseDataProvider {
	public String year = "", shengkong = "", batch = "";
}
