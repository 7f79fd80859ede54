/*
 * Untitled confirm dialog for removing a picture. The caller sets a DeletePicListener and the
 * picture path; the delete control reports them to the listener, and the cancel control only
 * closes the dialog. Both controls close the dialog on every click, whether or not a listener is
 * set.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jalsaza.universitystrategy.collegemajor.R;

public class DeletePicDialog extends Dialog implements View.OnClickListener {
	
	private DeletePicListener listener;
	private String picPath;

	public DeletePicDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	private void bindListeners() {
		View delete=findViewById(R.id.delete);
		View cancel = findViewById(R.id.cancel);
		delete.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	private void initView(Context context){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_pic_dialog);
		bindListeners();
	}
	
	public void setOnDeletePicListener(DeletePicListener listener)
	{
	    this.listener = listener;
	}
	
	public void setPicPath(String picPath)
	{
	    this.picPath = picPath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
 
		case R.id.delete: 
		{
		    if(this.listener != null)
		    {
		        // From here the type argument is always 1, and picPath is null if setPicPath was
		        // never called.
		        listener.OnDeletePicClick(1, picPath);
		    }
			this.dismiss();
			this.cancel();
			break;
		}
		case R.id.cancel:
		{
			this.dismiss();
			this.cancel();
			break;
		}
		default:
			break;
		}
	}
}
