package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 年级选择弹窗：高一(1)、高二(2)、高三(3)、其他(0)。
 */
public class GradeSelectPopup extends SelectPopup<GradeSelectListener> {

	public GradeSelectPopup(Activity activity) {
		super(activity, R.layout.view_popup_select_grade, R.id.grade_one, R.id.grade_two, R.id.grade_three, R.id.grade_other);
	}

	@Override
	void onSelect(GradeSelectListener listener, int id) {
		listener.OnSelectGradeClick(id);
	}
}
