/*
 * Result callback that passes a string, the ImageView it concerns and a list-data flag.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import android.widget.ImageView;

public interface StringImageViewResulCallback {
	public void onStringResul(String resulString, ImageView imageView, boolean isGetListData);
}
