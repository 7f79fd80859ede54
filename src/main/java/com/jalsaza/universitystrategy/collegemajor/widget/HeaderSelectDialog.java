package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalsaza.universitystrategy.collegemajor.R;

/**
 * 从底部弹出的图片来源选择：相册(0)、拍照(1)、取消。选中后关闭并通知监听器。
 */
public class HeaderSelectDialog extends Dialog implements View.OnClickListener {
	private OnSelectPicListener listener;

	public HeaderSelectDialog(Context context) {
		super(context);
		initView();
	}

	public HeaderSelectDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_header);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.select_header_album).setOnClickListener(this);
		findViewById(R.id.select_header_camera).setOnClickListener(this);
		findViewById(R.id.select_header_cancel).setOnClickListener(this);
	}

	public void setOnSelectPicListener(OnSelectPicListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.select_header_album:
			listener.OnSelectPicClick(0);
			break;
		case R.id.select_header_camera:
			listener.OnSelectPicClick(1);
			break;
		default:
			break;
		}
	}
}
