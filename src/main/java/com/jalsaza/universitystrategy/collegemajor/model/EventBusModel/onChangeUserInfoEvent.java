/*
 * Has no fields, so an instance conveys nothing beyond its own type.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//用户信息改变
//包含个人头像，用户昵称
public class onChangeUserInfoEvent {
	public onChangeUserInfoEvent() {
	}
}
