/*
 * Data-provider model for a titled group of majors with a button link and a list of child entries;
 * the title and link start as empty strings, while the list starts null.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ChildMajorInfoListModel;

import java.util.List;

public class MajorInfoListModel extends BaseDataProvider {
	public MajorInfoListModel() {
	}
	
	//专业列表名字
	public String title = "";
	//button的连接
	public String major_url = "";
	//子专业编号信息
	public List<ChildMajorInfoListModel> major_list;
}
