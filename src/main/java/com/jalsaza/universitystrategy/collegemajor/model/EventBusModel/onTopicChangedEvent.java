/*
 * Holds two independent boolean flags, both false by default, so either one can be set alone.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//帖子改变
public class onTopicChangedEvent {
	public onTopicChangedEvent() {
		
	}
	
	//是否预测的问题被回答了
	public boolean IsReleaseQuestion = false;
	//预测问题回复了。
	public boolean IsReleaseReply_sum = false;
}
