/*
 * Handles clicks on a row's report button. A post id is required, and activity.report then checks
 * the login before sending the report with the given reply id.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class ReportClickListener implements OnClickListener {
	final CommunityUserCenterActivity activity;
	private String mPost_id, replyId;

	/**
	 * 给举报调接口
	 * 
	 * @param post_id
	 */
	public ReportClickListener(CommunityUserCenterActivity activity, String post_id, String replyId) {
		this.activity = activity;
		mPost_id = post_id;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View mView) {
		if (!TextUtils.isEmpty(mPost_id)) {
			activity.report(mPost_id, replyId);
		}
	}
}
