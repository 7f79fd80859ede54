/*
 * Handles pulls on the profile list. A pull down reloads the first page without the progress tip.
 * A pull up loads the next page only when the list may have more.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2{
	final CommunityUserCenterActivity activity;
	RefreshListener(CommunityUserCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.initNetData(true,false);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// A full last page means more may follow: 60 entries request offset 60, while 45 entries
		// close the indicator after one second. An empty list counts as full and requests offset 0
		// again.
		if(activity.post_list!=null&&activity.post_list.size()%30==0){
			activity.initNetData(false,false);
		}else{
			activity.src_data.postDelayed(new RefreshCompleteTask(this), 1000);
		}
	}
}
