// Stand-in for ListViewAnimations (com.haarman) SwingBottomInAnimationAdapter: a forwarding decorator (see AnimationAdapter).
package com.haarman.listviewanimations.swinginadapters.prepared;

import android.widget.BaseAdapter;

import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;

public class SwingBottomInAnimationAdapter extends AnimationAdapter {

	public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}
}
