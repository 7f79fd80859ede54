/*
 * Here res is a MajorQueryInfoAademyModel, which carries the paging counts and the school rows.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/**
 * 开设某专业院校列表响应
 * */
public class MajorQueryInfoAademyResponsModel extends InterfaceResponseBase{
	public MajorQueryInfoAademyModel res;

}
