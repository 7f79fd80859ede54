/*
 * Handles clicks on a row's share button. With a non-empty post id it calls activity.sharePost,
 * which checks the network before opening the share popup.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class ShareClickListener implements OnClickListener {
	final CommunityUserCenterActivity activity;
	private String mShareImage, post_id, post_title;

	public ShareClickListener(CommunityUserCenterActivity activity, String post_title, String post_ID, String url) {
		this.activity = activity;
		this.post_title = post_title;
		this.post_id = post_ID;
		this.mShareImage = url;
	}

	@Override
	public void onClick(View mView) {
		if (!TextUtils.isEmpty(post_id)) {
			activity.sharePost(post_title, mShareImage, post_id);
		}
	}
}
