/*
 * Holds one style flag that is true unless a caller clears it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//新主题改变了
public class onPushTopicEvent {
	public onPushTopicEvent() {
	}
	
	public boolean isShowStyle = true;
}
