package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * expandGroup/collapseGroup 带高度动画的 ExpandableListView，适配器须继承 ExpandableBaseAdapter
 * （其他适配器照常展开收起）。
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private ExpandableBaseAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof ExpandableBaseAdapter ? (ExpandableBaseAdapter) adapter : null;
    }

    @Override
    public boolean expandGroup(int groupPosition) {
        if (adapter != null && !isGroupExpanded(groupPosition)) {
            adapter.startAnimation(groupPosition, true);
        }
        return super.expandGroup(groupPosition);
    }

    /**
     * 先播放收起动画，组保持展开；动画结束时 CollapseAnimationListener 再调用本方法，
     * 这时状态已不是 expanded，才真正收起。
     */
    @Override
    public boolean collapseGroup(int groupPosition) {
        if (adapter == null || !isGroupExpanded(groupPosition) || !adapter.getState(groupPosition).expanded) {
            return super.collapseGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, false);
        adapter.notifyDataSetChanged();
        return true;
    }
}
