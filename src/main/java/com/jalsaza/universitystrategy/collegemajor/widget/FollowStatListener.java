/*
 * Applies a follow-state result to the school item behind the owning click listener. Text, colour,
 * background and the focused flag are set the same way bindSchool sets them, so the next tap
 * toggles from the reported state.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ChangeSchoolStat;

/**
 * 关注状态变更监听
 */
class FollowStatListener implements ChangeSchoolStat {
    final FollowClickListener owner;

    FollowStatListener(FollowClickListener aowner) {
        owner = aowner;
    }

    @Override
    public void changedSchoolStatListener(boolean currentFocus) {
        // currentFocus is the state reported back, not the one requested, so the button shows what
        // the callback says.
        if (currentFocus) {
            owner.owner.followButton.setText("已关注");
            owner.owner.followButton.setTextColor(owner.owner.getResources().getColor(R.color.followed));
            owner.owner.followButton.setBackgroundResource(R.drawable.followed);
            owner.owner.focused = true;
        } else {
            owner.owner.followButton.setText("关注");
            owner.owner.followButton.setTextColor(owner.owner.getResources().getColor(R.color.follow));
            owner.owner.followButton.setBackgroundResource(R.drawable.follow);
            owner.owner.focused = false;
        }
    }
}
