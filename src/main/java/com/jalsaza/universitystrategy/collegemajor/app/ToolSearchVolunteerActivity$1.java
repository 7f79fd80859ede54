package com.jalsaza.universitystrategy.collegemajor.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down restarts the search and pull-up loads the next page; both do nothing while a request
 * runs.
 */
class ToolSearchVolunteerActivity$1 implements PullToRefreshBase.OnRefreshListener2 {
    final ToolSearchVolunteerActivity activity;

    ToolSearchVolunteerActivity$1(ToolSearchVolunteerActivity toolsearchvolunteeractivity) {
        activity = toolsearchvolunteeractivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        if(!activity.isLoading)
            activity.searchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        if(!activity.isLoading)
            activity.searchData(false);
    }
}
