/*
 * Callback receiving the chosen popup item, its index and the popup's tag.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

public interface OnPopupItemClickListener {
	public abstract void onPopupItemClick(IconTextItem item, int position,String tag);
}
