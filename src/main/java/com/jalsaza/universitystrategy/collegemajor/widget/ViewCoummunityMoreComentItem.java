/*
 * Shows a post's replies as a vertical stack of inflated rows, each row holding a clickable name
 * and emoji-rendered content. The constructors inflate view_more_coment_item into this layout and
 * look up the container and the more-text view. After that, setData can be called at any time:
 * each call clears the container and builds one row per model, in list order.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetaiReplylModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.TextCopyLongClickListener;
import com.jalsaza.universitystrategy.collegemajor.util.UserCenterClickListener;

import java.util.List;

public class ViewCoummunityMoreComentItem extends LinearLayout {

	/**
	 * Kept from construction and reused by addReply for inflating rows and building the click
	 * listeners.
	 */
	private Context context;
	private LinearLayout container;
	private TextView moreText;

	public ViewCoummunityMoreComentItem(Context context) {
		super(context);
		init(context);
	}
	
	public ViewCoummunityMoreComentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void initViews(){
		container = (LinearLayout) findViewById(R.id.view_container);
		moreText = (TextView) findViewById(R.id.text_more);
	}
	
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_more_coment_item, this);
		initViews();
	}
	
	/**
	 * 设置
	 * @param chindList
	 * */
	public void setData(List<CommunityPostDetaiReplylModel> chindList){
		// A null list leaves the current rows in place. An empty list clears them and still hides
		// the more text.
		if(chindList == null || container == null){
			return;
		}
		container.removeAllViews();
		final int childSize = chindList.size();
		for (int i = 0; i < childSize; i++) {
			CommunityPostDetaiReplylModel model = chindList.get(i);
			addReply(model, 0);
		}
		// The count text is set while the view is hidden. For three replies it reads 更多3条回复…….
		moreText.setVisibility(View.GONE);
		moreText.setText("更多"+childSize+"条回复……");
	}
	
	/**
	 * 添加一条回复
	 * */
	private void addReply(CommunityPostDetaiReplylModel model, int type){
		// Inflated with a null parent, so the row's root layout attributes are not applied;
		// addView then gives it this container's default params.
		View replyView  = LayoutInflater.from(context).inflate(R.layout.fragment_column_post_child_reveiev_item, null);
		TextView mName = (TextView) replyView.findViewById(R.id.communtity_post_reply_text_name);
		TextView mContent = (TextView) replyView.findViewById(R.id.communtity_post_reply_text_content);
		
		//名字
		if(model.user != null && model.user.size() >= 1){
			UserInfoModel userInfoModel = model.user.get(type);
			mName.setText(AppUtils.abbreviate(userInfoModel.nickname) + ":");
			mName.setOnClickListener(new UserCenterClickListener(context, userInfoModel.user_id, userInfoModel.avatar));
		}
		
		// Content is set even when there is no user. A long press on it goes to
		// TextCopyLongClickListener.
		mContent.setText(AppUtils.buildEmojiString(context, model.content));
		mContent.setOnLongClickListener(new TextCopyLongClickListener(context));
		container.addView(replyView);
	}
}
