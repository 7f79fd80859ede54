/*
 * Click handler that opens CommunityUserCenterActivity for one user, passing the user id and
 * picture as extras after recording the Umeng "homepage" event. Clicks with a null or empty user
 * id do nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.CommunityUserCenterActivity;
import com.umeng.analytics.MobclickAgent;

public class UserCenterClickListener implements View.OnClickListener{
    private Context context;
    private String userId;
    private String userPic;
    
    public UserCenterClickListener(Context context,String userId,String userPic){
        this.userId = userId;
        this.userPic = userPic;
        this.context = context;
    }
    
    @Override
    public void onClick(View v) {
        if(userId == null||TextUtils.isEmpty(userId)){
            return;
        }
        // Logged before the activity starts, so only clicks that carry a user id are counted.
        MobclickAgent.onEvent(context, "homepage");
        Intent intent = new Intent(context, CommunityUserCenterActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_pic", userPic);
        context.startActivity(intent);
    }

}
