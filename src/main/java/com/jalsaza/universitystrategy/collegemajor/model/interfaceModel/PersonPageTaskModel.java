/*
 * Holds one task entry with an id, a name, exp and gold amounts, and a target. All are strings and
 * must be parsed before use as numbers.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class PersonPageTaskModel extends BaseDataProvider{
	public String id;
	public String name;
	public String exp;
	public String gold;
	/**目标*/
	public String target;
}
