/*
 * Holds a total string and a major_list of MajorSearchHotInfoBaseModel items. Total is stored
 * separately, so nothing makes it equal the list size.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class MajorSearchHotInfoModel extends BaseDataProvider {
	public String total;
	public List<MajorSearchHotInfoBaseModel> major_list;

}
