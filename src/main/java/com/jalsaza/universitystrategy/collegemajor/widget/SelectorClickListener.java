/*
 * Dismisses the action popup on any click, then maps the tapped row to an item index: like gives
 * 0, reply gives 1 and report gives 2. That item, its index and the popup's tag go to
 * itemClickListener. Other ids only dismiss.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.R;

class SelectorClickListener implements View.OnClickListener {
	final ActionPopupWindow popup;

	SelectorClickListener(ActionPopupWindow popupWindow){
		this.popup = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		switch (v.getId()) {
			case R.id.ll_popup_reply:
			case R.id.tv_popup_reply:
				popup.itemClickListener
						.onPopupItemClick(
								(IconTextItem) popup.items.get(1), 1, popup.tag);
				break;
			case R.id.ll_popup_like:
			case R.id.tv_popup_like:
				popup.itemClickListener.onPopupItemClick(
						(IconTextItem) popup.items.get(0), 0, popup.tag);
				break;
			case R.id.ll_popup_report:
				popup.itemClickListener
						.onPopupItemClick(
								(IconTextItem) popup.items.get(2), 2, popup.tag);
				break;
			default:
				break;
		}
	}
}
