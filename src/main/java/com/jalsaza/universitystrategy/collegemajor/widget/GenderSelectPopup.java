package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 性别选择弹窗：男(1)、女(0)。
 */
public class GenderSelectPopup extends SelectPopup<GenderSelectListener> {

	public GenderSelectPopup(Activity activity) {
		super(activity, R.layout.view_popup_select_gender, R.id.gender_male, R.id.gender_female);
	}

	@Override
	void onSelect(GenderSelectListener listener, int id) {
		listener.OnSelectGenderClick(id);
	}
}
