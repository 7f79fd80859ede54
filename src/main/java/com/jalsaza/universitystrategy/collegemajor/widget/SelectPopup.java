package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 性别、年级、文理科选择弹窗共用：一列选项加取消。
 * 选项的 tag 是回调的编号；取消没有 tag，只关闭弹窗。
 */
abstract class SelectPopup<L> extends PopupWindow implements View.OnClickListener {
	private L listener;

	SelectPopup(Activity activity, int layout, int... optionIds) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(layout, null);
		for (int id : optionIds) {
			contentView.findViewById(id).setOnClickListener(this);
		}
		contentView.findViewById(R.id.popup_select_cancel).setOnClickListener(this);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 可获取焦点并带背景，点弹窗外面即关闭
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public void setListener(L listener) {
		this.listener = listener;
	}

	/** 把选中的编号交给 listener */
	abstract void onSelect(L listener, int id);

	@Override
	public void onClick(View v) {
		if (listener != null && v.getTag() != null) {
			onSelect(listener, Integer.parseInt(v.getTag().toString()));
		}
		dismiss();
	}
}
