/*
 * Fieldless marker type with an empty no-argument constructor.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//来签到学校
public class onSignSchoolEvent {
	public onSignSchoolEvent() {
	}
}
