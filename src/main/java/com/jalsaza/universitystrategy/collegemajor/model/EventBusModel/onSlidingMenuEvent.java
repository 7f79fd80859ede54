/*
 * Marker type with no fields, so every instance carries identical content.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 控制是否可以显示侧滑栏
 * 
 */
public class onSlidingMenuEvent {
	public onSlidingMenuEvent() {
	}
}
