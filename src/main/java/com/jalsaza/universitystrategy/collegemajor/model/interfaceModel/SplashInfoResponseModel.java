/*
 * Response wrapper that adds a res field carrying a SplashInfo payload.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SplashInfo;

public class SplashInfoResponseModel extends InterfaceResponseBase{
	public SplashInfo res;
}
