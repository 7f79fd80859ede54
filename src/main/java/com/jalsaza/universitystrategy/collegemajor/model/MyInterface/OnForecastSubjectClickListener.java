/*
 * Click callback that passes the clicked view together with the subject id, list position and
 * name.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import android.view.View;

public interface OnForecastSubjectClickListener {
	//subjectId:科目编号，position：位置，subjectName：科目名字
	public void OnForecastSubjectClick(View clickView, int subjectId, int position, String subjectName);
}
