/*
 * Holds one rebind flag that is true by default, so a bare instance already has it set.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//重新绑定推送
public class onRebindPushEvent {
	public onRebindPushEvent() {
	}
	
	public boolean reBind = true;
}
