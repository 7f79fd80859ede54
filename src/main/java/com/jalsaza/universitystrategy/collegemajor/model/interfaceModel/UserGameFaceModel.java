/*
 * Serializable holder for one url String, which is null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class UserGameFaceModel extends BaseDataProvider {
	public String url;
}
