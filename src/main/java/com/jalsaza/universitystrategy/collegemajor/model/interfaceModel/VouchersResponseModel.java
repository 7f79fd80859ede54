/*
 * Response wrapper whose res field carries a VouchersInfoList.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.VouchersInfoList;

public class VouchersResponseModel extends InterfaceResponseBase {
	public VouchersInfoList res;
}
