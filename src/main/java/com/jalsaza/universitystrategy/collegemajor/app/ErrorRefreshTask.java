package com.jalsaza.universitystrategy.collegemajor.app;

/**
 * Posted to the UI thread by ListResponseCallback after a failed request, to end the list's
 * pull-to-refresh animation.
 */
class ErrorRefreshTask implements Runnable {
	final ListResponseCallback responseCallback;
	ErrorRefreshTask(ListResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}
	@Override
	public void run() {
		responseCallback.activity.src_data.onRefreshComplete();
	}
}
