/*
 * Single-method callback that reports, through one boolean, whether a major's state changed.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//改变意向专业状态了
public interface ChangeMajorStat {
	public void changedMajorStatListener(boolean Changed);
}
