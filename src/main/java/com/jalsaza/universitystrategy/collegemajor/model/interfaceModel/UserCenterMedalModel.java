/*
 * Holds the list of UserCenterMedal entries; the list stays null until assigned.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

import java.util.List;

public class UserCenterMedalModel extends BaseDataProvider {
	public List<UserCenterMedal> medal_list;
}
