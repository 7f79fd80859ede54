/*
 * Polls the scroll view's vertical offset to follow scrolling after a fling. While the offset
 * differs from the last reading, the handler stores it and sends itself another message 5 ms
 * later. It stops once two readings match. The listener gets the offset on every message,
 * including the final, settled one.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final MyFloatScrollView scrollView;
	ScrollHandler(MyFloatScrollView myFloatScrollView)
	{
		scrollView=myFloatScrollView;
	}
@Override
public void handleMessage(Message msg) {
int scrollY = this.scrollView.getScrollY();

// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
if (this.scrollView.lastScrollY != scrollY) {
	scrollView.lastScrollY = scrollY;
	this.scrollView.scrollHandler.sendMessageDelayed(
			this.scrollView.scrollHandler.obtainMessage(), 5);
}
if (scrollView.scrollListener != null) {
	this.scrollView.scrollListener.onScroll(scrollY);
}
}

};
