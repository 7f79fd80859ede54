/*
 * Countdown callbacks for ticks, start and end, each given one boolean.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//改变闹钟倒计时时间
public interface OnCutTimeListener {
	public void onCutTime(boolean hasEnd);
	public void onStartCutTime(boolean isStart);
	public void onEndCutTime(boolean hasEnd);
}
