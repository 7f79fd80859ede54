/*
 * Holds a list of MedalModel entries, a different type from the UserCenterMedal list.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class UserWearMedelModel extends BaseDataProvider {
	public List<MedalModel> medal_list;
}
