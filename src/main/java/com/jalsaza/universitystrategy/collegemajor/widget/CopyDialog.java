/*
 * Untitled dialog with a single copy control. The caller passes text through setText, and a tap on
 * that control puts the text on the clipboard, shows a short toast and closes the dialog. The
 * layout is inflated in the constructor, so the view lookups in bindListeners find their targets.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

public class CopyDialog extends Dialog implements View.OnClickListener {
	
	private Context context;
	private CharSequence text;

	public CopyDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	private void bindListeners() {
		View copy=findViewById(R.id.copy);
		copy.setOnClickListener(this);
	}
	
	private void initView(Context context){
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.copy_dialog);
		bindListeners();
	}
	
	public void setText(CharSequence text)
	{
	    this.text = text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy: 
		{
		    // Null or empty text skips the copy and the toast, but the dialog still closes below.
		    if(!TextUtils.isEmpty(text))
		    {
		        AppUtils.copyToClipboard(context, text);
		        ToastUtil.showText(context, "复制成功！", 1000);
		    }
			this.dismiss();
			this.cancel();
			break;
		}
		default:
			break;
		}
	}
}
