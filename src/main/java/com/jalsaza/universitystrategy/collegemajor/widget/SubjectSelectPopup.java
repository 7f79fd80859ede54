package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 文理科选择弹窗：文科(1)、理科(2)。
 */
public class SubjectSelectPopup extends SelectPopup<SubjectSelectListener> {

	public SubjectSelectPopup(Activity activity) {
		super(activity, R.layout.view_popup_select_subject, R.id.subject_wen, R.id.subject_li);
	}

	@Override
	void onSelect(SubjectSelectListener listener, int id) {
		listener.OnSelectSubjectClick(id);
	}
}
