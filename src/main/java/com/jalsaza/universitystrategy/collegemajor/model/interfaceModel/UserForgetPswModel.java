/*
 * Serializable holder for a single user_id String, which is null until set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class UserForgetPswModel extends BaseDataProvider {
	public String user_id;
}
