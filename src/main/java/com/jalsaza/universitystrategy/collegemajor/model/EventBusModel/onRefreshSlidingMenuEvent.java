/*
 * Fieldless marker type; construction takes no arguments and sets nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 改变侧滑栏显示状态
 * 
 */
public class onRefreshSlidingMenuEvent {
	public onRefreshSlidingMenuEvent() {
	}
}
