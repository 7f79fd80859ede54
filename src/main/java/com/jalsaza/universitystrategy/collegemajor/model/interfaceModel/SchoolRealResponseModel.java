/*
 * Here res starts as an empty string, so it is non-null unless something assigns null to it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class SchoolRealResponseModel extends InterfaceResponseBase{
	//返回的不是具体实体，只是文本信息
	public String res="";
}
