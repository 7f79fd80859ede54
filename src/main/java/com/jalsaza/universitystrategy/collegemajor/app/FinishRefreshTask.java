package com.jalsaza.universitystrategy.collegemajor.app;

/**
 * Posted to the UI thread by ListResponseCallback when a request finishes, to end the list's
 * pull-to-refresh animation.
 */
class FinishRefreshTask implements Runnable {
	final ListResponseCallback responseCallback;
	FinishRefreshTask(ListResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}
	@Override
	public void run() {
		responseCallback.activity.src_data.onRefreshComplete();
	}
}
