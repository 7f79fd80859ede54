/*
 * Shows the activity's searchList in the results ListView, one cache_text_item row per entry
 * displaying its major_name. It reads the list through the activity on every call, so changes made
 * in place appear after notifyDataSetChanged. Rows are recycled through a view holder stored in
 * the view tag.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.MajorSearchHotInfoBaseModel;

class SearchListAdapter extends BaseAdapter {
    final MajorQueryListActivity activity;

    SearchListAdapter(MajorQueryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is live, so the list must be cleared or refilled only together with
        // notifyDataSetChanged.
        return activity.searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchListAdapterViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder is taken
        // from its tag.
        if (convertView == null) {
            holder = new SearchListAdapterViewHolder(this);
            convertView = View.inflate(activity.getApplicationContext(), R.layout.cache_text_item, null);
            holder.major_search_name = (TextView) convertView.findViewById(R.id.cache_text_item_search_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchListAdapterViewHolder) convertView.getTag();
        }
        // The position excludes the header, because ListView wraps this adapter and removes the
        // header offset.
        MajorSearchHotInfoBaseModel model = activity.searchList.get(position);

        holder.major_search_name.setText(model.major_name);
        return convertView;
    }
}
