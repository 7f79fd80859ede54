/*
 * Reacts to the end of an item animation by telling the adapter the animation at its position has
 * stopped, refreshing the list and resetting the item view's tag to 0; start and repeat events are
 * ignored.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ExpandableBaseAdapter adapter;

    AnimationEndListener(ExpandableBaseAdapter adapter, int position, ListStackView view){
        this.adapter = adapter;
        this.position = position;
        this.itemView = view;
    }
    private final int position;
    private final ListStackView itemView;

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.stopAnimation(position);
        adapter.notifyDataSetChanged();
        itemView.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
