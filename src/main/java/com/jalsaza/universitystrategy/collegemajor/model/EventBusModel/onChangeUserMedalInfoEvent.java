/*
 * Fieldless marker type; an instance carries meaning only through its class.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//用户勋章信息改变
public class onChangeUserMedalInfoEvent {
	public onChangeUserMedalInfoEvent() {
	}
}
