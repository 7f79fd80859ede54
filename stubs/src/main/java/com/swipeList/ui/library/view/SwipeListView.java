// Stand-in for the SwipeListView library (maker-modified): a plain ListView; each row of SwipeAdapter shows its
// delete button at all times instead of revealing it by a swipe.
package com.swipeList.ui.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
