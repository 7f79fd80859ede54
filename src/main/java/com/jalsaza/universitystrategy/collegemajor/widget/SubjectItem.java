/*
 * Holds one subject's numeric id and display text, with the popup that built it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

class SubjectItem {
	public String text;
	public int id;
	final SubjectPopupWindow popup;

	SubjectItem(SubjectPopupWindow popupWindow) {
		this.popup = popupWindow;
	}
}
