/*
 * Empty marker class with only a no-argument constructor and no state.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//跳转到社区
public class onGoCommunityEvent {
	public onGoCommunityEvent() {
		
	}
}
