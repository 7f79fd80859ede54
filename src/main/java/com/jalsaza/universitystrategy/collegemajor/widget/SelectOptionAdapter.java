/*
 * Lists SelectOptionItem entries by name, with a check mark on the selected ones. Rows reuse
 * inflated views through a SelectOptionHolder stored in each view's tag. The adapter uses the list
 * it was given rather than a copy, so it sees later changes to that list.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.List;

/**
 * 选项适配器
 */
class SelectOptionAdapter extends BaseAdapter {
    final ViewMajorSelectIndex owner;
    private List<SelectOptionItem> items;
    private Context context;

    public SelectOptionAdapter(ViewMajorSelectIndex aowner,
                               Context acontext,
                               List<SelectOptionItem> aitems) {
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
        SelectOptionHolder holder = null;
        // Inflates a row and finds its name and check views only when there is no view to reuse.
        if (convertView == null) {
            holder = new SelectOptionHolder(this);
            convertView = View.inflate(context, R.layout.adapter_subject_item_right, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.major_select_option_name);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.major_select_index_check);
            convertView.setTag(holder);
        } else {
            holder = (SelectOptionHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).name);
        // The check mark's visibility is set in both branches, because a recycled row would
        // otherwise keep the previous item's mark.
        if (items.get(position).selected) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
