package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for a row's upvote icon. It keeps the row position and the row's target view for
 * the fly animation.
 */
class CommunityActivity$AttentionClickListener implements View.OnClickListener {
		
		final CommunityActivity activity;
		int position;
		private ImageView ivExpoT;
		
		private String post_id;
		public CommunityActivity$AttentionClickListener(CommunityActivity activity,String post_id,int position,ImageView iv){
			this.activity = activity;
			this.position = position;
			this.post_id = post_id;
			this.ivExpoT = iv;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(activity.getApplicationContext(), "upvote_thread");
			// With no user id, the login popup is shown and nothing is animated or posted.
			if(TextUtils.isEmpty(CommunityActivity.mUserInfo.user_id)){
				PopupWindow loginPop = activity.getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
				loginPop.showAtLocation((View) activity.findViewById(R.id.main_community_content), Gravity.CENTER, 0, 0);
				loginPop.update();
			}else{
				// position is read when the click happens, so it indexes communityList as it is at
				// that moment.
				CommunityHomeModel model = activity.communityList.get(position);
				
				// Animation errors are only printed, so the upvote request below still runs.
				try {
					int[] start_location = new int[2];
					v.getLocationInWindow(start_location);//获取点击的图标的坐标
					
					ImageView img = new ImageView(activity);
					img.setImageResource(R.drawable.votes);
					
					int[] end_location = new int[2];
					ivExpoT.getLocationInWindow(end_location);//动画效果的集结点
					int w = ivExpoT.getWidth();
					int h = ivExpoT.getHeight();
					// The animation ends at the target's right edge, one height above it. A 40x30
					// target at (100, 400) gives (140, 370).
					int endX = end_location[0] + w;
					int endY = end_location[1] - h ;
					int[] toLocation = new int[]{endX,endY};
					AppUtils.playFlyToTargetAnimation(activity,activity.mExplosionField,img,start_location,ivExpoT,toLocation);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The request is sent only when allow_good is not "1". The animation plays either
				// way.
				if(!"1".equals(model.allow_good)){
					AppUtils.postUserData(activity, post_id,"",new OnUpvoteListener() {
						@Override
						public void onUpvote() {
							// good_num must hold a decimal integer, because parseInt throws
							// otherwise.
							int attentionNum = Integer.parseInt(activity.communityList.get(position).good_num);
							attentionNum++;
							activity.communityList.get(position).good_num = attentionNum + "";
							// Setting allow_good to "1" stops later clicks on this row from
							// posting again.
							activity.communityList.get(position).allow_good = "1";
							activity.setAttentionStata(activity.communityList.get(position).allow_good,(ImageView) activity.messageView.findViewById(R.id.ivCommunityAttention));
							activity.adapter.notifyDataSetChanged();
						}});
				}
			}
		}
	}
