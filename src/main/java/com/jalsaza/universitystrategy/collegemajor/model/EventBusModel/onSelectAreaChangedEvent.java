/*
 * Bundles an area id and name with an origin flag stored as a double, although its listed codes
 * are whole numbers; all three start at zero or empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.EventBusModel;

/**
 * 高考地址改变了
 * 
 */
public class onSelectAreaChangedEvent {
	public onSelectAreaChangedEvent() {
	}
	
	public int areaID = 0;
	public String areaName = "";
	//跳转到的页面类型
	//分数对比：1
	//进高校：2
	public double fromFlag = 0;
}
