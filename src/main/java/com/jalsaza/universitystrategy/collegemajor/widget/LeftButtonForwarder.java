/*
 * Click listener that forwards a click to the owner's leftButtonListener. The field is read at
 * click time, so it may be set later; if it is null, the click is ignored.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.View;

class LeftButtonForwarder implements View.OnClickListener
{
	final MyAppTitle owner;
	LeftButtonForwarder(MyAppTitle myapptitle)
	{
		owner=myapptitle;
	}
	@Override
	public void onClick(View v) {
		if(owner.leftButtonListener!=null)
			owner.leftButtonListener.onLeftButtonClick(v);
	}

}
