package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetailJoinModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.List;

/**
 * 话题参与者：一排头像加参与人数，点头像回调
 */
public class ViewCommunityTopicHeader extends LinearLayout {

    /**
     * 最多显示的头像数
     */
    private static final int MAX_AVATARS = 6;

    OnHeaderInterClickListener headerListener;

    public ViewCommunityTopicHeader(Context context) {
        super(context);
        init();
    }

    public ViewCommunityTopicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnHeaderInterClickListener(OnHeaderInterClickListener listener) {
        headerListener = listener;
    }

    /**
     * 设置参与的用户和参与人数
     */
    public void setJoinUsers(List<CommunityTopicDetailJoinModel> users, String joinNum) {
        removeAllViews();
        Context context = getContext();
        int size = AppUtils.dpToPx(36, context);
        int margin = AppUtils.dpToPx(4, context);
        for (int i = 0; i < users.size() && i < MAX_AVATARS; i++) {
            CommunityTopicDetailJoinModel user = users.get(i);
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setImageResource(R.drawable.avatar);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(avatar, params);
            if (user.avatar != null && user.avatar.length() > 0) {
                AppUtils.loadImageDefault(avatar, user.avatar);
            }
            avatar.setOnClickListener(new HeaderClickListener(this, user));
        }
        TextView numView = new TextView(context);
        numView.setText(context.getString(R.string.topic_join_num, joinNum));
        numView.setTextColor(getResources().getColor(R.color.gray));
        addView(numView);
    }
}
