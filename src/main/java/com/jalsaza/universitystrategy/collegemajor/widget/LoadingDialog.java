/*
 * Dialog with the given theme that shows widget_loading. Because it is not cancelable, neither the
 * back key nor a touch outside closes it, so code must dismiss it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Dialog;
import android.content.Context;

import com.jalsaza.universitystrategy.collegemajor.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		setCancelable(false);
		this.setContentView(R.layout.widget_loading);//设置加载布局
	}
}
