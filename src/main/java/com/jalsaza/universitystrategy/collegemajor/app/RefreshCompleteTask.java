package com.jalsaza.universitystrategy.collegemajor.app;

/**
 * Posted with a delay by RefreshListener when no further page is expected, to close the pull-up
 * indicator.
 */
class RefreshCompleteTask implements Runnable {
	final RefreshListener refreshListener;
	RefreshCompleteTask(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	@Override
	public void run() {
		refreshListener.activity.src_data.onRefreshComplete();
	}
}
