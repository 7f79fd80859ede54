/*
 * Serializable province record with an id and a name, both defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class ProvInfoModel extends BaseDataProvider {
	public String prov_id = "", prov_name = "";
}
