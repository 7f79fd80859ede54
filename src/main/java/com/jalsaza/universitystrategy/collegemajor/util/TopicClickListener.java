/*
 * Click listener that opens CommunityTopicDetailActivity for a fixed subject id and title, logging
 * a Umeng "homepage" event first.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.app.CommunityTopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class TopicClickListener implements View.OnClickListener {
    private String subjectId;
    private Context context;
    private String subjectTitle;

    public TopicClickListener(Context context,String subjectId, String subjectTitle) {
        this.subjectId = subjectId;
        this.subjectTitle = subjectTitle;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when subjectId is null or empty; the title may be null and is passed
        // on as is under subject_title.
        if(subjectId != null &&!TextUtils.isEmpty(subjectId)){
            MobclickAgent.onEvent(context, "homepage");
            Intent intent = new Intent(context, CommunityTopicDetailActivity.class);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("subject_title", subjectTitle);
            context.startActivity(intent);
        }
    }
}
