/*
 * School record whose String fields all default to empty except img_total, which starts at "0".
 * Its explicit Serializable repeats what BaseDataProvider already supplies, and SearchSchoolModel
 * extends it with a score list.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.io.Serializable;

public class SchoolInfo extends BaseDataProvider implements Serializable {
	public SchoolInfo() {
	}

	public String uni_id = "", uni_name = "", uni_intro = "", prov_id = "",
			prov_name = "", gkp_rank = "", uni_rank = "", probably = "",
			is_focus = "",is_985="",is_211="",is_zhiming="",uni_level="",
			is_benkeyipi="",is_benkeerpi="",uni_life="",banxue="",xuefei="",biyesheng="",chengshi="",
			header_img="",img_total="0";
}
