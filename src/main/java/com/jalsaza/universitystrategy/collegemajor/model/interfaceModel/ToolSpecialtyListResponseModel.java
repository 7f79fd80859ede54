/*
 * Response wrapper that adds a res field holding one ToolSpecialtyListModel result.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ToolSpecialtyListModel;

public class ToolSpecialtyListResponseModel extends InterfaceResponseBase{
	public ToolSpecialtyListModel res;
}
