/*
 * Result callback that passes a string, an int and a list-data flag.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface StringIntResulCallback {
	public void onStringResul(String resulString, int resulInt, boolean isGetListData);
}
