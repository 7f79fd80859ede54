/*
 * Serves as the base of the response classes in this package and holds four status strings. Each
 * subclass adds its own res field for the payload.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class InterfaceResponseBase extends BaseDataProvider {
	public String errcode;
	public String errmsg;
	public String version;
	public String state;

	@Override
	public String toString() {
		// Builds a bracketed summary of the four status fields only. A null field prints as the
		// word null, and no subclass res payload appears.
		return "InterfaceResponseBase [errcode=" + errcode + ", errmsg="
				+ errmsg + ", version=" + version + ", state=" + state + "]";
	}
}
