/*
 * Click listener that forwards a click to the owner's rightButtonListener. The field is read at
 * click time, so it may be set later; if it is null, the click is ignored.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

class RightButtonForwarder implements View.OnClickListener{
	final MyAppTitle owner;
	RightButtonForwarder(MyAppTitle myapptitle)
	{
		owner=myapptitle;
	}
	@Override
	public void onClick(View v) {
		if(owner.rightButtonListener!=null)
			owner.rightButtonListener.OnRightButtonClick(v);
		
	}

}
