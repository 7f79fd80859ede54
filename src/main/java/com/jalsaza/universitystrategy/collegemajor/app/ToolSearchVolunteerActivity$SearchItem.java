package com.jalsaza.universitystrategy.collegemajor.app;

/**
 * Criteria of one search; a zero or empty value means unset, and searchData then reads the form.
 */
class ToolSearchVolunteerActivity$SearchItem {
    int score;
    int selectAreaID;
    String wenli;
    final ToolSearchVolunteerActivity activity;

    ToolSearchVolunteerActivity$SearchItem(ToolSearchVolunteerActivity toolsearchvolunteeractivity) {
        activity = toolsearchvolunteeractivity;
        selectAreaID = 0;
        score = 0;
        wenli = "";
    }
}
