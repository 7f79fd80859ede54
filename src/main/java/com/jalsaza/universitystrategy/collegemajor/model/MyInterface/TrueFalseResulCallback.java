/*
 * Single-method callback that hands back one boolean result.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

public interface TrueFalseResulCallback {
	public void onTrueFalseResul(boolean isTrue);
}
