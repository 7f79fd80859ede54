/*
 * Single-method callback that reports, through one boolean, whether the school state changed.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

//改变意向学校状态
public interface ChangeSchoolStat {
	public void changedSchoolStatListener(boolean Changed);
}
