package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeModel;
import com.jalsaza.universitystrategy.collegemajor.util.TopicClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.PostClickListener;
import com.jalsaza.universitystrategy.collegemajor.widget.CommunityPicture;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;

/**
 * 圈子帖子数据
 * */
	class CommunityActivity$MyAdapter extends BaseAdapter{
		
		final CommunityActivity activity;
		
		CommunityActivity$MyAdapter(CommunityActivity activity) {
			this.activity = activity;
		}
	
		/**
		 * The row count follows communityList directly, so every change to that list needs
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			return activity.communityList.size();
		}

		/**
		 * This returns the position, not the model; read communityList to get the post.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommunityActivity$MyAdapter$ViewHolder holder;
			// A new row is inflated and its children looked up once. A recycled row takes its
			// holder back from the tag.
			if (convertView == null) {
				holder = new CommunityActivity$MyAdapter$ViewHolder(this);
				// It is inflated with a null parent, so the root layout params from the XML are
				// not applied.
				convertView = LayoutInflater.from(activity).inflate(R.layout.main_community_item, null);
				holder.tvCommunitContent = (TextView) convertView
						.findViewById(R.id.tvCommunitContent);
				holder.tvCommunityNickName = (TextView) convertView
						.findViewById(R.id.tvCommunityNickName);
				holder.tvCommunityAttention = (TextView) convertView
						.findViewById(R.id.tvCommunityAttention);
				holder.tvCommunityReply = (TextView) convertView
						.findViewById(R.id.tvCommunityReply);
				holder.tvSubjectInfoTitle = (TextView) convertView
						.findViewById(R.id.tvSubjectInfoTitle);
				holder.tvReplyTime = (TextView) convertView
						.findViewById(R.id.tvReplyTime);
				holder.tvAreaSubject = (TextView) convertView
						.findViewById(R.id.tvAreaSubject);
				holder.ivHeadView = (RoundedImageView) convertView
						.findViewById(R.id.ivHeadView);
				holder.ivCommunityAttention = (ImageView) convertView
						.findViewById(R.id.ivCommunityAttention);
				holder.llReport = (LinearLayout) convertView
						.findViewById(R.id.llReport);
				holder.llAttention = (LinearLayout) convertView
						.findViewById(R.id.llAttention);
				holder.llShare = (LinearLayout) convertView
						.findViewById(R.id.llShare);
				holder.ivExpoTarget = (ImageView) convertView
						.findViewById(R.id.ivExpoTarget);
				
				holder.ivGender = (ImageView)convertView.findViewById(R.id.ivGender);
				holder.ivXingzuo = (ImageView)convertView.findViewById(R.id.ivXingzuo);
				holder.ivMedal1 = (ImageView)convertView.findViewById(R.id.ivMedal1);
				holder.ivMedal2 = (ImageView)convertView.findViewById(R.id.ivMedal2);
				holder.ivMedal3 = (ImageView)convertView.findViewById(R.id.ivMedal3);
				
				holder.llCommunityPicContent = (LinearLayout)convertView.findViewById(R.id.llCommunityPicContent);
				holder.llItemRoot = (LinearLayout)convertView.findViewById(R.id.llItemRoot);
				holder.mCommunityPicture = (CommunityPicture)convertView.findViewById(R.id.mCommunityPicture);
				
				convertView.setTag(holder);
			} else {
				holder = (CommunityActivity$MyAdapter$ViewHolder) convertView.getTag();
			}

			CommunityHomeModel model = activity.communityList.get(position);
			
			if(model!=null){
				
				SpannableString str = AppUtils.buildEmojiString(activity, model.content);
				holder.tvCommunitContent.setText(str);
				holder.tvReplyTime.setText(model.reply_time);
				// Default text, shown only when the post has no user entry.
				holder.tvAreaSubject.setText(activity.getResources().getString(R.string.user_home_page_answer_prompt) + "  |  " + activity.getResources().getString(R.string.sw_area_subject));
				if(model.user!=null){
					// Only the first user entry is shown.
					if(model.user.size()>0){
						holder.tvCommunityNickName.setText(AppUtils.abbreviate(model.user.get(0).nickname));
						holder.tvCommunityAttention.setText(model.good_num);
						activity.setAttentionStata(model.allow_good,holder.ivCommunityAttention);
						// A missing province or subject falls back to fixed default text.
						String prov = model.user.get(0).prov_name == null?"北京":model.user.get(0).prov_name;
						String subject = model.user.get(0).subject_name == null?"理科":model.user.get(0).subject_name;
						holder.tvAreaSubject.setText(prov + "  |  " + subject);
						holder.tvCommunityReply.setText(model.reply_num);
						// Gender "1" selects the male icon; any other value, null included,
						// selects the female icon.
						holder.ivGender.setImageResource("1".equals(model.user.get(0).gender)?R.drawable.icon_male:R.drawable.icon_female);
						// The sign image is replaced only when an id is present.
						if(model.user.get(0).xingzuo_id != null){
							AppUtils.loadFormattedImage(holder.ivXingzuo,model.user.get(0).xingzuo_id);
						}
						AppUtils.showMedals(holder.ivMedal1, holder.ivMedal2, holder.ivMedal3, model.user.get(0).mymedal_list);
						// The topic text is cleared when there is no topic, so a recycled row does
						// not show an old one.
						if(model.subject_info!=null){
							if(model.subject_info.size() > 0){
								holder.tvSubjectInfoTitle.setText("#" + model.subject_info.get(0).title + "#");
								holder.tvSubjectInfoTitle.setOnClickListener(new TopicClickListener(activity, model.subject_info.get(0).id, model.subject_info.get(0).title));
							}else{
								holder.tvSubjectInfoTitle.setText("");
							}
						}else{
							holder.tvSubjectInfoTitle.setText("");
						}
						if(model.user.get(0)!=null){
							// The avatar loads only when it is non-blank after trimming; the click
							// listener is bound regardless.
							if(model.user.get(0).avatar!=null && !TextUtils.isEmpty(model.user.get(0).avatar.trim())){
								AppUtils.loadImageBanner(holder.ivHeadView, model.user.get(0).avatar);
							}
							holder.ivHeadView.setOnClickListener(new UserCenterClickListener(activity, model.user.get(0).user_id, model.user.get(0).avatar));
						}
					}
					
					// Picture views are hidden for a null or empty img list, so recycled rows drop
					// old pictures.
					if(model.img!=null){
						if(model.img.size()>0){
							holder.mCommunityPicture.setVisibility(View.VISIBLE);
							holder.llCommunityPicContent.setVisibility(View.VISIBLE);
							holder.mCommunityPicture.setPictures(model.img,true,activity.screenWidth);
						}else{
							holder.mCommunityPicture.setVisibility(View.GONE);
							holder.llCommunityPicContent.setVisibility(View.GONE);
						}
					}else{
						holder.mCommunityPicture.setVisibility(View.GONE);
						holder.llCommunityPicContent.setVisibility(View.GONE);
					}
				}
				
				
				holder.llReport.setOnClickListener(new CommunityActivity$OnReportClickListener(activity,model.id,""));
				
				holder.tvCommunitContent.setOnClickListener(new PostClickListener(activity, model.id, model.content));
			}
			int[] pos = new int[2];
			holder.ivExpoTarget.getLocationInWindow(pos);
			// The icon and its surrounding layout get separate listeners with the same post id and
			// position, so a click on either one upvotes.
			holder.ivCommunityAttention.setOnClickListener(new CommunityActivity$AttentionClickListener(activity,model.id,position,holder.ivExpoTarget));
			holder.llAttention.setOnClickListener(new CommunityActivity$AttentionClickListener(activity,model.id,position,holder.ivExpoTarget));
			// The content is passed as the share title, and the image is always empty here.
			holder.llShare.setOnClickListener(new CommunityActivity$OnShareClickListener(activity,model.content, model.id,""));
			holder.tvCommunitContent.setOnLongClickListener(new TextCopyLongClickListener(activity));
			return convertView;
		}
		
	}
