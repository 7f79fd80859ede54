/*
 * Dismisses the subject popup when a touch is released above the top of its pop_layout panel, and
 * consumes every touch. If the panel lookup throws, the listener gets -1, -1 and an empty name and
 * the popup is dismissed; the height then stays 0 for the check that follows.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.MotionEvent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.R;

class PopupTouchListener implements View.OnTouchListener {
	final SubjectPopupWindow popup;

	PopupTouchListener(SubjectPopupWindow popupWindow){
		this.popup = popupWindow;
	}
	public boolean onTouch(View v, MotionEvent event) {
		int height = 0;
		if (popup.contentView != null) {
			try {
				height = popup.contentView.findViewById(R.id.pop_layout).getTop();
			}catch (Exception e){
				e.printStackTrace();
				if(popup.listener != null){
					popup.listener.OnForecastSubjectClick(v,-1,-1,"");
				}
				popup.dismiss();
			}

			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					popup.dismiss();
				}
			}
		}
		return true;
	}
}
