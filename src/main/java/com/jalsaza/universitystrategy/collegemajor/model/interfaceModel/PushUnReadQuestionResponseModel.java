/*
 * Wraps a PushUnReadQuestionModel from the usuallyModel package as res beside the inherited status
 * fields.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.PushUnReadQuestionModel;

public class PushUnReadQuestionResponseModel extends InterfaceResponseBase {
	public PushUnReadQuestionModel res;
}
