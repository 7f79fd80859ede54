/*
 * Callback reporting the subject id the user selects.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

public interface SubjectSelectListener {
	void OnSelectSubjectClick(int subjectId);
}
