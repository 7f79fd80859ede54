/*
 * Holds two count strings, benke and zhuanke, that match the two lists in MajorSearchListInfo.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

public class MajorTotal {
	public String benke;
	public String zhuanke;

}
