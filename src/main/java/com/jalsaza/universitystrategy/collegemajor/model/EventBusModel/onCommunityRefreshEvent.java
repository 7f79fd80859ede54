/*
 * Holds a single refresh flag, which is false until a caller assigns it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//社区发现刷新事件
public class onCommunityRefreshEvent {
	public onCommunityRefreshEvent() {
		
	}
	
	public boolean needRefresh;
}
