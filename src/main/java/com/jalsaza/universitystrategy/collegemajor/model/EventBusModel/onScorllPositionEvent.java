/*
 * Holds one list position, zero by default as with any int field.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 滚动到制定位置
 *
 */
public class onScorllPositionEvent {
	public onScorllPositionEvent() {
	}
	
	public int firstPosition;
}
