/*
 * Serializable city record; all three fields default to empty strings.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class CityInfoModel extends BaseDataProvider {
	public String city_id = "", city_name = "", school_count = "";
}
