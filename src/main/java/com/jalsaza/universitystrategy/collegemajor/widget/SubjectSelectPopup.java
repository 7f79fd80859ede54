package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 文理科选择弹窗：文科(1)、理科(2)。
 * 选项的 tag 是回调的编号；取消没有 tag，只关闭弹窗。
 */
public class SubjectSelectPopup extends PopupWindow implements View.OnClickListener {
	private SubjectSelectListener listener;

	public SubjectSelectPopup(Activity activity) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.view_popup_select_subject, null);
		for (int id : new int[] {R.id.subject_wen, R.id.subject_li, R.id.popup_select_cancel}) {
			contentView.findViewById(id).setOnClickListener(this);
		}
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 可获取焦点并带背景，点弹窗外面即关闭
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public void setListener(SubjectSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null && v.getTag() != null) {
			listener.OnSelectSubjectClick(Integer.parseInt(v.getTag().toString()));
		}
		dismiss();
	}
}
