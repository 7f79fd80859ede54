/*
 * Holds two lists of MajorSearchHotInfoBaseModel items, benke and zhuanke. It does not extend
 * BaseDataProvider.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;

import java.util.List;

public class MajorSearchListInfo {
	public List<MajorSearchHotInfoBaseModel> benke;
	public List<MajorSearchHotInfoBaseModel> zhuanke;

}
