/*
 * Opens CommunityPreviewPicActivity with full-size versions of a post's images, passed as the
 * "imgs" extra. Empty URLs are dropped, and the path segment "/thumb/" is removed, so
 * ".../thumb/a.jpg" becomes ".../a.jpg". A null or empty list does nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

class PreviewPicClickListener implements OnClickListener {
	final CommunityUserCenterActivity activity;
	// 查看大图
	private List<String> img;

	public PreviewPicClickListener(CommunityUserCenterActivity activity, List img) {
		this.activity = activity;
		this.img = img;
	}

	@Override
	public void onClick(View mView) {
		if (img != null && img.size() > 0) {
			
			ArrayList<String> image_list=new ArrayList<String>();
			
			for(int i=0;i<img.size();i++){
				
				String url=img.get(i);
				
				if(!TextUtils.isEmpty(url)){
					
					if(url.contains("/thumb/")){
						
						// replace removes every occurrence of the segment, not only the first.
						url=url.replace("/thumb/","/");
					}
						
					image_list.add(url);
				}
				
			}
			
			Intent mIntent = new Intent(activity,CommunityPreviewPicActivity.class);
			mIntent.putStringArrayListExtra("imgs", image_list);
			activity.startActivity(mIntent);
		}
	}
}
