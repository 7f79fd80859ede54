package com.jalsaza.universitystrategy.collegemajor.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可以动画展开/收起的二级列表适配器。子类用 getRealChildrenCount/getRealChildView 提供子项；
 * 某组在动画中时只有一个子项：一个 ListStackView，里面叠画该组全部子项，高度由 HeightAnimation 逐帧改变。
 */
public abstract class ExpandableBaseAdapter extends BaseExpandableListAdapter {
    private static final int ANIMATION_DURATION = 300;
    private final SparseArray<ExpandState> states = new SparseArray<ExpandState>();

    public abstract int getRealChildrenCount(int groupPosition);

    public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                          View convertView, ViewGroup parent);

    final ExpandState getState(int groupPosition) {
        ExpandState state = states.get(groupPosition);
        if (state == null) {
            state = new ExpandState();
            states.put(groupPosition, state);
        }
        return state;
    }

    /**
     * 下一次取子项时，该组画成展开(expanding 为 true)或收起的动画。
     */
    final void startAnimation(int groupPosition, boolean expanding) {
        ExpandState state = getState(groupPosition);
        state.animating = true;
        state.expanded = expanding;
    }

    final void stopAnimation(int groupPosition) {
        getState(groupPosition).animating = false;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getState(groupPosition).animating ? 1 : getRealChildrenCount(groupPosition);
    }

    /**
     * 类型 1 是动画用的 ListStackView，不会被当作 convertView 交给 getRealChildView。
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        return getState(groupPosition).animating ? 1 : 0;
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                   View convertView, ViewGroup parent) {
        ExpandState state = getState(groupPosition);
        if (!state.animating) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
        // tag 为 1：这个 ListStackView 的动画还没结束，列表重新布局时原样返回
        if (convertView instanceof ListStackView && Integer.valueOf(1).equals(convertView.getTag())) {
            return convertView;
        }
        ListStackView stackView = new ListStackView(parent.getContext());
        stackView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int count = getRealChildrenCount(groupPosition);
        for (int i = 0; i < count; i++) {
            View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
            child.measure(widthSpec, heightSpec);
            totalHeight += child.getMeasuredHeight();
            stackView.addChild(child);
        }
        Animation animation;
        if (state.expanded) {
            animation = new HeightAnimation(stackView, 0, totalHeight, state);
            animation.setAnimationListener(new AnimationEndListener(this, groupPosition, stackView));
        } else {
            animation = new HeightAnimation(stackView, totalHeight, 0, state);
            animation.setAnimationListener(new CollapseAnimationListener(this, groupPosition,
                    (ExpandableListView) parent, state, stackView));
        }
        animation.setDuration(ANIMATION_DURATION);
        stackView.setTag(1);
        stackView.startAnimation(animation);
        return stackView;
    }
}
