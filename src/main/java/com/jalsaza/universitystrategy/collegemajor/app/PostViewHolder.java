/*
 * Caches the views of one post row so PostListAdapter looks them up only when a row is first
 * inflated. The holder is stored as the row view's tag.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;

class PostViewHolder {
	final PostListAdapter adapter;
	TextView tvCommunitContent, ivPostFlag;// ivPostFlag发贴,回复
	TextView tvSubjectInfoTitle;
	TextView tvReplyTime;
	CommunityPicture mCommunityPicture;
	TextView tvCommunityAttention, tvCommunityReply;
	ImageView ivCommunityAttention;
	LinearLayout llCommunityPicContent, llAttention, llReport, llShare,llItemRoot;

	PostViewHolder(PostListAdapter adapter) {
		this.adapter = adapter;
	}
}
