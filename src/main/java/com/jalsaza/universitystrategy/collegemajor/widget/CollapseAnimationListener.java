/*
 * Finishes a group's collapse once its animation ends. It clears the adapter's animation state for
 * that group, collapses the group in the list and refreshes the adapter. It then resets the saved
 * height and the child view's tag.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * 折叠动画监听器
 */
class CollapseAnimationListener implements Animation.AnimationListener {
    final ExpandableBaseAdapter owner;
    private final int groupPosition;
    private final ExpandableListView listView;
    private final ExpandState groupHolder;
    private final ListStackView childView;

    CollapseAnimationListener(ExpandableBaseAdapter aowner,
                              int agroupPosition,
                              ExpandableListView alistView,
                              ExpandState agroupHolder,
                              ListStackView achildView) {
        owner = aowner;
        groupPosition = agroupPosition;
        listView = alistView;
        groupHolder = agroupHolder;
        childView = achildView;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.stopAnimation(groupPosition);
        listView.collapseGroup(groupPosition);
        owner.notifyDataSetChanged();
        // Replaces the height left over from the animation with MATCH_PARENT in the group holder.
        groupHolder.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The child view's tag goes back to the Integer 0 after each collapse.
        childView.setTag(Integer.valueOf(0));
    }
}
