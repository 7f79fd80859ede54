/*
 * Stateless marker type whose instances differ only by identity, not content.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//跳转到弹题
public class onGoGrabEvent {
	public onGoGrabEvent() {
		
	}
}
