package com.jalsaza.universitystrategy.collegemajor.app;

import com.jalsaza.universitystrategy.collegemajor.widget.SchoolItemView;

/**
 * Stored as the tag of each SchoolItemView, so a recycled view can be rebound without creating a
 * new one.
 */
class ToolSearchVolunteerActivity$mAdapter$viewHolder {
    SchoolItemView mVolunteerItem;
    final ToolSearchVolunteerActivity$mAdapter adapter;

    ToolSearchVolunteerActivity$mAdapter$viewHolder(ToolSearchVolunteerActivity$mAdapter toolsearchvolunteeractivity$mAdapter) {
        adapter = toolsearchvolunteeractivity$mAdapter;
    }
}
