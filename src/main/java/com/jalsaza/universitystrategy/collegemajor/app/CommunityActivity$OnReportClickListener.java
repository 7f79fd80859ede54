package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.View;

/**
 * Reports a post. List rows pass an empty replyId.
 */
class CommunityActivity$OnReportClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private String mPost_id;
		private String replyId="";
		
		public CommunityActivity$OnReportClickListener(CommunityActivity activity,String post_id,String replyId){
			this.activity = activity;
			mPost_id = post_id;
			this.replyId = replyId;
		}
		@Override
		public void onClick(View v) {
			// A null or empty post id makes the click do nothing.
			if(!TextUtils.isEmpty(mPost_id)){
				activity.report(mPost_id,replyId);
			}
		}
	}
