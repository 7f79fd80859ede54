/*
 * Click handler that opens CommunityPostDetailActivity for one post, passing its id and title as
 * extras after recording a Umeng event. Clicks are ignored when the post id is null or empty.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.CommunityPostDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class PostClickListener implements View.OnClickListener{
    private Context context;
    private String postId;
    private String postTitle;
    
    public PostClickListener(Context context,String postId,String postTitle){
        this.postId = postId;
        this.postTitle = postTitle;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        if(postId == null||TextUtils.isEmpty(postId)){
            return;
        }
        // Logged before the activity starts, so only clicks that carry a post id are counted,
        // under "detail_thread".
        MobclickAgent.onEvent(context, "detail_thread");
        Intent intent = new Intent(context, CommunityPostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_title", postTitle);
        context.startActivity(intent);
    }

}
