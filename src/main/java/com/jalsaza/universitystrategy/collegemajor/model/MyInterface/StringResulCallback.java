/*
 * Result callback that passes a string plus a flag saying whether data needs refreshing.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface StringResulCallback {
	public void onStringResul(String resulString, boolean needRefreshData);
}
