/*
 * Wraps a PersonPageModel as res beside the inherited status fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * 个人中心：我的金币任务
 * */
public class PersonPageResponseModel extends InterfaceResponseBase {
	public PersonPageModel res;

}
