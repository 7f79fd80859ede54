/*
 * Response wrapper that adds a res field holding one ToolAstSearchModel.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.ToolAstSearchModel;

public class ToolAstSearchModelResponse extends InterfaceResponseBase{
	public ToolAstSearchModel res;
}
