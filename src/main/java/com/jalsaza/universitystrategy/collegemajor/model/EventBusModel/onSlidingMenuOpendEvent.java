/*
 * Stateless marker class; only its type distinguishes it from other classes.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 菜单打开了
 * 
 */
public class onSlidingMenuOpendEvent {
	public onSlidingMenuOpendEvent() {
	}
}
