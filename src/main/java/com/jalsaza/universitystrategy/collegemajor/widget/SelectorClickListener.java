package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

/**
 * Closes the popup before reporting the item, and two view ids can map to the same item. Items 0
 * to 2 must be IconTextItem instances.
 */
class SelectorClickListener implements View.OnClickListener {
	final ActionPopupWindow popup;

	SelectorClickListener(ActionPopupWindow popupWindow){
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		switch (v.getId()) {
			case 2131165582:
			case 2131165857:
				popup.itemClickListener
						.onPopupItemClick(
								(IconTextItem) popup.items.get(1), 1, popup.tag);
				break;
			case 2131165853:
			case 2131165855:
				popup.itemClickListener.onPopupItemClick(
						(IconTextItem) popup.items.get(0), 0, popup.tag);
				break;
			case 2131165859:
				popup.itemClickListener
						.onPopupItemClick(
								(IconTextItem) popup.items.get(2), 2, popup.tag);
				break;
			default:
				break;
		}
	}
}
