/*
 * Serializable image entry with an id, a title and a url, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class EverydayInfo extends BaseDataProvider {
	public String img_id = "", img_title = "", img_url = "";
}
