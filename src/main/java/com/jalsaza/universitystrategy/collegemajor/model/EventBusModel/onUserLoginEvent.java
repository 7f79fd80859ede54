/*
 * Holds a login state and its source code; the defaults describe a logged-out user from source 0.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 用户登录状态改变了
 *
 */
public class onUserLoginEvent {
	public onUserLoginEvent() {
	}
	
	//是否登录，false：未登录，true：已登录
	public boolean isLogin = false;
	
	//登录来源；1:闪屏页，0:个人中心
	public int loginSource = 0;
}
