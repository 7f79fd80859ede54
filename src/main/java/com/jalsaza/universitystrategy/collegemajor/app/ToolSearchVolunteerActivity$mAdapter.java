package com.jalsaza.universitystrategy.collegemajor.app;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.SchoolItemView;

/**
 * List adapter over mVolunteerList; getItem returns null and getItemId returns 0 for every
 * position.
 */
class ToolSearchVolunteerActivity$mAdapter extends BaseAdapter {
    final ToolSearchVolunteerActivity activity;

    ToolSearchVolunteerActivity$mAdapter(ToolSearchVolunteerActivity toolsearchvolunteeractivity) {
        activity = toolsearchvolunteeractivity;
    }

    @Override
    public int getCount() {
        // The count always follows mVolunteerList, so the list must be changed on the main thread
        // before a redraw.
        return activity.mVolunteerList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView;
        ToolSearchVolunteerActivity$mAdapter$viewHolder holder;
        // A null view gets a new SchoolItemView with its holder as tag; a recycled view reuses its
        // holder and is rebound to position i.
        if(view == null) {
            itemView = new SchoolItemView(activity.getApplicationContext());
            holder = new ToolSearchVolunteerActivity$mAdapter$viewHolder(this);
            holder.mVolunteerItem = (SchoolItemView) itemView;
            itemView.setTag(holder);
        } else {
            holder = (ToolSearchVolunteerActivity$mAdapter$viewHolder) view.getTag();
            itemView = view;
        }
        holder.mVolunteerItem.bindSchool(activity.mVolunteerList.get(i), activity, activity.findViewById(R.id.svRoot));
        return itemView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver datasetobserver) {
        // A null observer is ignored rather than passed to BaseAdapter.
        if(datasetobserver != null)
            super.unregisterDataSetObserver(datasetobserver);
    }
}
