/*
 * Pairs two page-name strings that start empty rather than null, so reading them before assignment
 * yields empty text.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

//结束指定页面
public class onFinishPageEvent {
	public onFinishPageEvent() {
		
	}
	
	//要结束掉的页面
	public String finishPageName = "";
	//通知页面
	public String currentPageName = "";
}
