/*
 * Wraps a ProvInfoModel from the usuallyModel package as res beside the inherited errcode, errmsg,
 * version and state fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ProvInfoModel;

/**
 * 一省的高校信息列表
 * */
public class ProvInfoResponseModel extends InterfaceResponseBase {
	public ProvInfoModel res;
}
