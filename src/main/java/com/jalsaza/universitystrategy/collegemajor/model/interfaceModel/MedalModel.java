/*
 * Holds a medal entry with id, name and img strings. The img value is kept as given, with no
 * format check here.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class MedalModel extends BaseDataProvider{
	public String id;
	public String name;
	public String img;
}
