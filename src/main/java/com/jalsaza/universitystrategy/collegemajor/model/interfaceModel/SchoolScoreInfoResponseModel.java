/*
 * Wraps a SchoolScoreInfoBenkeyipiModel from the usuallyModel package as res beside the inherited
 * errcode, errmsg, version and state fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolScoreInfoBenkeyipiModel;

public class SchoolScoreInfoResponseModel extends InterfaceResponseBase {
	public SchoolScoreInfoBenkeyipiModel res;
}
