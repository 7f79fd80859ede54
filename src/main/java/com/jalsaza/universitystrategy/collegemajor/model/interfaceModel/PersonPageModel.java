/*
 * Holds mytask_list, a list of PersonPageTaskModel entries, which is null until it is assigned.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class PersonPageModel extends BaseDataProvider {
	public List<PersonPageTaskModel> mytask_list;
}
