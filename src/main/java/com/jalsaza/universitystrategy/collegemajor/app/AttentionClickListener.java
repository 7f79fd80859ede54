/*
 * Handles clicks on a post's like icon and like area. A user with an empty user_id gets the login
 * popup. A logged-in user sees a scale animation and, unless the post is already liked, an upvote
 * request whose reply goes to AttentionCallback. That callback reads this listener's activity and
 * position.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

class AttentionClickListener implements OnClickListener {
	final CommunityUserCenterActivity activity;
	/**
	 * Adapter position captured when the row was bound; AttentionCallback uses it as the index
	 * into activity.post_list.
	 */
	int position;// 中心回复列表的位置
	private String allow_good, post_id;

	public AttentionClickListener(CommunityUserCenterActivity activity, String post_id, String allow_good,int position) {
		this.activity = activity;
		this.position = position;
		this.allow_good = allow_good;
		this.post_id = post_id;
	}

	@Override
	public void onClick(View mView) {
		MobclickAgent.onEvent(activity.getApplicationContext(),"upvote_thread");
		if (TextUtils.isEmpty(CommunityUserCenterActivity.mUserInfo.user_id)) {
			PopupWindow pop = activity.getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			pop.showAtLocation((View) activity.findViewById(R.id.rl_container),Gravity.CENTER, 0, 0);
			pop.update();
		}else {
			AppUtils.startScaleAnimation(mView);
			// "1" marks an already liked post, so the animation still plays but no request is
			// sent.
			if (!"1".equals(allow_good)) {
				AppUtils.postUserData(activity, post_id, "", new AttentionCallback(this));
			}
		}
	}
}
