/*
 * Medal record of twelve String fields with no initializers, so any value left unset stays null.
 */
package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;

public class UserCenterMedal extends BaseDataProvider {
	public String getway,id,name,img,uni_id,is_get,can_get,type,price,getday,short_name,is_show;
}
