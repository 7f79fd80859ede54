/*
 * Binds activity.post_list to the rows of the profile list. An entry with action_type "1" is the
 * user's own post and carries its text, time and counts itself; any other entry is a reply, whose
 * shown content and counts come from the nested post. getView reuses rows through PostViewHolder
 * and resets each field it may have set earlier. It attaches new listeners carrying the current
 * post id, title, like state and position, so a recycled row never acts on the entry it showed
 * before.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityUserPostModel;
import com.jalsaza.universitystrategy.collegemajor.util.TopicClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.PostClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;

import java.util.List;

class PostListAdapter extends BaseAdapter {
	final CommunityUserCenterActivity activity;
	PostListAdapter(CommunityUserCenterActivity activity) {
		this.activity = activity;
	}
	public final int getCount() {
		// A null list yields an empty list view instead of an exception.
		return activity.post_list == null ? 0 : activity.post_list.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, not the model; code that needs the entry reads post_list
		// directly.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new PostViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.a_communitiy_item_content, null);
			holder.tvCommunitContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvCommunityAttention = (TextView) convertView.findViewById(R.id.tv_community_attention);
			holder.tvCommunityReply = (TextView) convertView.findViewById(R.id.tv_community_replynum);
			holder.tvSubjectInfoTitle = (TextView) convertView.findViewById(R.id.tv_subject_title);
			holder.tvReplyTime = (TextView) convertView.findViewById(R.id.tv_replytime);
			holder.ivPostFlag = (TextView) convertView.findViewById(R.id.tv_post_flag);
			holder.ivCommunityAttention = (ImageView) convertView.findViewById(R.id.iv_community_attention);
			holder.llCommunityPicContent = (LinearLayout) convertView.findViewById(R.id.ll_allow_browser);
			holder.mCommunityPicture = (CommunityPicture) convertView.findViewById(R.id.community_pic);
			holder.llReport = (LinearLayout) convertView.findViewById(R.id.ll_community_report);
			holder.llAttention = (LinearLayout) convertView.findViewById(R.id.ll_community_attention);
			holder.llShare = (LinearLayout) convertView.findViewById(R.id.ll_share);
			holder.llItemRoot=(LinearLayout) convertView.findViewById(R.id.ll_root);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		CommunityUserPostModel model = activity.post_list.get(position);
		if(model!=null){
			if ("1".equals(model.action_type)) {
				holder.tvCommunitContent.setText(AppUtils.buildEmojiString(activity,model.content));
				holder.ivPostFlag.setText("发帖");
				holder.ivPostFlag.setBackgroundResource(R.drawable.bg_community_btn_post);
				
				holder.tvReplyTime.setText(model.reply_time);
				holder.tvCommunityAttention.setText(model.good_num);
				holder.tvCommunityReply.setText(model.reply_num);
			} else {
				// A reply whose nested post is null gets blank text, so a recycled row does not
				// keep the previous entry's content.
				if (model.post != null) {
					holder.tvCommunitContent.setText(AppUtils.buildEmojiString(activity,model.post.content));
				} else {
					holder.tvCommunitContent.setText("");
				}
				holder.ivPostFlag.setText("回复");
				holder.ivPostFlag.setBackgroundResource(R.drawable.bg_community_btn);
				if (model.post != null) {
					holder.tvReplyTime.setText(model.post.reply_time);
					holder.tvCommunityAttention.setText(model.post.good_num);
					holder.tvCommunityReply.setText(model.post.reply_num);
				} else {
					holder.tvReplyTime.setText("");
					holder.tvCommunityAttention.setText("");
					holder.tvCommunityReply.setText("");
				}
			}
			// The topic title and its listener are cleared first, so a row without a topic does
			// not keep an old one.
			holder.tvSubjectInfoTitle.setText("");
			holder.tvSubjectInfoTitle.setOnClickListener(null);
			if (model.subject_info != null && model.subject_info.size() > 0
					&& model.subject_info.get(0) != null) {
				// Only the first topic is shown, wrapped in hashes: a title "Exam" appears as
				// "#Exam#" and opens that topic on click.
				holder.tvSubjectInfoTitle.setText("#"
						+ model.subject_info.get(0).title + "#");
				holder.tvSubjectInfoTitle
						.setOnClickListener(new TopicClickListener(activity,model.subject_info.get(0).id, model.subject_info.get(0).title));
			}
			activity.setAttentionStata(model.allow_good, holder.ivCommunityAttention);
			// Images come from the same source as the text. A null or empty list hides both
			// picture views.
			List<String> img = null;
			if ("1".equals(model.action_type)) {
				img = model.img;
			} else {
				if (model.post != null) {
					img = model.post.img;
				}
			}
			if (img != null) {
				if (img.size() > 0) {
					holder.mCommunityPicture.setVisibility(View.VISIBLE);
					holder.llCommunityPicContent.setVisibility(View.VISIBLE);
					// screenWidth was set in the activity's init, so pictures are laid out for the
					// device width.
					holder.mCommunityPicture.setPictures(img,true,CommunityUserCenterActivity.screenWidth);
				} else {
					holder.mCommunityPicture.setVisibility(View.GONE);
					holder.llCommunityPicContent.setVisibility(View.GONE);
				}
			} else {
				holder.mCommunityPicture.setVisibility(View.GONE);
				holder.llCommunityPicContent.setVisibility(View.GONE);
			}
			String post_id = "";
			String post_title = "";
			// This test differs from the one for content: only "2" reads the nested post, so any
			// other type uses the entry's own id and content.
			if ("2".equals(model.action_type)) {
				if (model.post != null) {
					post_id = model.post.id;
					post_title = model.post.content;
				}
			} else {
				post_id = model.id;
				post_title = model.content;
			}
			holder.tvCommunitContent.setOnClickListener(new PostClickListener(activity,post_id, post_title));
			// The content text and the whole row both open the post.
			holder.llItemRoot.setOnClickListener(new PostClickListener(activity,post_id, post_title));
			holder.tvCommunitContent.setOnLongClickListener(new TextCopyLongClickListener(activity));
			// Both like targets carry the row's position, so AttentionCallback updates this
			// entry's count.
			holder.ivCommunityAttention.setOnClickListener(new AttentionClickListener(activity,post_id, model.allow_good,position));
			holder.llAttention.setOnClickListener(new AttentionClickListener(activity,post_id, model.allow_good,position));
			// Share and report ignore an empty post_id, which is what a reply without a nested
			// post has.
			holder.llShare.setOnClickListener(new ShareClickListener(activity,post_title, post_id, ""));
			holder.llReport.setOnClickListener(new ReportClickListener(activity,post_id, ""));
		}
		return convertView;
	}
}
