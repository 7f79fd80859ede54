/*
 * Reply type whose res holds a CheckVersionResult on top of InterfaceResponseBase.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.CheckVersionResult;

public class CheckVersionResponse extends InterfaceResponseBase {

	
	public CheckVersionResult res;

	/**
	 * Prints res alone; inherited fields stay out of the text.
	 */
	@Override
	public String toString() {
		return "CheckVersionResponse [res=" + res + "]";
	}
}
