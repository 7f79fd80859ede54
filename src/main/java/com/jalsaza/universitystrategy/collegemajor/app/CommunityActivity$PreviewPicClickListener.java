package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens CommunityPreviewPicActivity with full-size versions of the post's image URLs.
 */
class CommunityActivity$PreviewPicClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		private List<String> img;
		
		public CommunityActivity$PreviewPicClickListener(CommunityActivity activity,List<String> img){
			this.activity = activity;
			this.img = img;
		}
		@Override
		public void onClick(View v) {
			// With a null or empty list, no preview opens.
			if(img!=null && img.size()>0){
				ArrayList<String> imgs = new ArrayList<String>();
				for(int i=0;i<img.size();i++){
					String url = img.get(i);
					// Empty URLs are dropped, so list indices can shift.
					if(!TextUtils.isEmpty(url)){
						// ".../thumb/a.jpg" becomes ".../a.jpg", and every occurrence is replaced.
						if(url.contains("/thumb/")){
							url = url.replace("/thumb/", "/");
						}
						imgs.add(url);
					}
				}
				Intent intent  = new Intent(activity, CommunityPreviewPicActivity.class);
				intent.putStringArrayListExtra("imgs", imgs);
				activity.startActivity(intent);
			}
		}
	}
