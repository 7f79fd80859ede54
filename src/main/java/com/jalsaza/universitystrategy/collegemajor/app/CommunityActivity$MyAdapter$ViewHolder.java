package com.jalsaza.universitystrategy.collegemajor.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;

/**
 * Child views of one list row, looked up once when the row is inflated and stored as its tag.
 * Recycled rows reuse them without findViewById.
 */
class CommunityActivity$MyAdapter$ViewHolder {
            TextView tvCommunitContent;
            TextView tvCommunityNickName;
            TextView tvCommunityAttention;
            TextView tvCommunityReply;
            TextView tvSubjectInfoTitle;
            TextView tvReplyTime;
            TextView tvAreaSubject;
            RoundedImageView ivHeadView;
            ImageView ivCommunityAttention;
            ImageView ivExpoTarget;
            LinearLayout llReport;
            LinearLayout llAttention;
            LinearLayout llShare;
            ImageView ivGender;
            ImageView ivXingzuo;
            ImageView ivMedal1;
            ImageView ivMedal2;
            ImageView ivMedal3;
            LinearLayout llCommunityPicContent;
            LinearLayout llItemRoot;
            CommunityPicture mCommunityPicture;
            final CommunityActivity$MyAdapter adapter;

            CommunityActivity$MyAdapter$ViewHolder(CommunityActivity$MyAdapter adapter) {
                this.adapter = adapter;
            }
    }
