/*
 * Holds one navigation flag, gotoNext, which is false until a caller sets it.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//测试测评改变
public class onTestPointChangeEvent {
	public onTestPointChangeEvent() {
	}
	
	public boolean gotoNext;
}
