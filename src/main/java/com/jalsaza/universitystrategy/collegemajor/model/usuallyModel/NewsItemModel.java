/*
 * Serializable news item of six String fields, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class NewsItemModel extends BaseDataProvider {
	public String news_id = "", news_name = "", news_img = "", news_intro = "",
			news_time = "", news_url = "";
}
