package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.View;

/**
 * Shares a post by title, image and id.
 */
class CommunityActivity$OnShareClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private String post_title;
		private String post_id;
		private String mShareImage;
		
		public CommunityActivity$OnShareClickListener(CommunityActivity activity,String title,String post_id,String shareImage){
			this.activity = activity;
			post_title = title;
			this.post_id = post_id;
			this.mShareImage = shareImage;
		}
		@Override
		public void onClick(View v) {
			// Without a post id, the click does nothing.
			if(!TextUtils.isEmpty(post_id)){
				activity.sharePost(post_title,mShareImage,post_id);
			}
		}
	}
