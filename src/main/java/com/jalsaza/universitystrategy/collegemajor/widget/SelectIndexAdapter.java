/*
 * Lists SelectIndexItem entries by name and tints the selected ones. Rows reuse inflated views
 * through a SelectIndexHolder kept in each view's tag. The adapter keeps the list it was given
 * rather than a copy, so later changes to it show once the adapter is notified.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.List;

/**
 * 模式适配器
 */
class SelectIndexAdapter extends BaseAdapter {
    final ViewMajorSelectIndex owner;
    /**
     * 数据集
     */
    private List<SelectIndexItem> items;
    /**
     * 上下文
     */
    private Context context;

    public SelectIndexAdapter(ViewMajorSelectIndex aowner,
                              Context acontext,
                              List<SelectIndexItem> aitems) {
        super();
        owner = aowner;
        items = aitems;
        context = acontext;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectIndexHolder holder = null;
        // A view is inflated and looked up only when none is offered for reuse.
        if (convertView == null) {
            holder = new SelectIndexHolder(this);
            convertView = View.inflate(context, R.layout.major_select_index_group_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.major_select_index_name);
            convertView.setTag(holder);
        } else {
            holder = (SelectIndexHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).name);
        // Both branches set a colour, because a recycled row would otherwise keep the previous
        // item's highlight.
        if (items.get(position).selected) {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.main_liter));
        } else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.nothing));
        }
        return convertView;
    }
}
