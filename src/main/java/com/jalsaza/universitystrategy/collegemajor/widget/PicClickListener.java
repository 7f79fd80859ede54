/*
 * Opens CommunityPreviewPicActivity for a set of community pictures, passing the non-empty URLs,
 * the needLocation flag and the start position. Nothing happens when the URL list is null or
 * empty.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.CommunityPreviewPicActivity;

import java.util.ArrayList;
import java.util.List;

class PicClickListener implements View.OnClickListener {
	final CommunityPicture picture;
	private List<String> urls;
	private boolean needLocation = false;
	private int index;
	public PicClickListener(CommunityPicture _picture, List _urls,int _index,boolean _needlocation){
		picture = _picture;
		needLocation = false;
		urls=_urls;
		index=_index;
		needLocation=_needlocation;
		}

        @Override
        public void onClick(View v) {
		if(urls!=null&&urls.size()>0){
                ArrayList<String> imgs=new ArrayList<String>();
                // Empty entries are dropped, so pos moves down by one for each empty entry before
                // index. For example, urls [a, "", c] with index 2 give imgs [a, c] and pos 1.
                int pos=index;
                for(int i=0;i<urls.size();i++){
                     String tempStr=urls.get(i);
                     if (!TextUtils.isEmpty(tempStr))
                     {
                         // open the full-size image instead of the thumbnail
                         if(tempStr.contains("/thumb/")){
                            tempStr = tempStr.replace("/thumb/", "/");
                         }
                          imgs.add(tempStr);
                     } else if (i<index) {
                          pos--;
                     }
                 }
                     Intent intent=new Intent(picture.context,CommunityPreviewPicActivity.class);
                     intent.putStringArrayListExtra("imgs", imgs);
                     intent.putExtra("needLocation", needLocation);
                     intent.putExtra("index", pos);
		     picture.context.startActivity(intent);
		}
        }
    }
