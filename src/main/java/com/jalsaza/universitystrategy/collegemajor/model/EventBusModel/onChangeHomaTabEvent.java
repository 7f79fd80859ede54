/*
 * Holds one public tab index, which stays -1 until a caller sets it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//滑动改变了科目
public class onChangeHomaTabEvent {
	public onChangeHomaTabEvent() {
	}
	
	public int tabIndex = -1;
}
