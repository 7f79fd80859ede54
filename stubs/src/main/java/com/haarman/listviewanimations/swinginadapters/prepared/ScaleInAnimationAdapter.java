// Stand-in for ListViewAnimations (com.haarman) ScaleInAnimationAdapter: a forwarding decorator (see AnimationAdapter).
package com.haarman.listviewanimations.swinginadapters.prepared;

import android.widget.BaseAdapter;

import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;

public class ScaleInAnimationAdapter extends AnimationAdapter {

	public ScaleInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}
}
