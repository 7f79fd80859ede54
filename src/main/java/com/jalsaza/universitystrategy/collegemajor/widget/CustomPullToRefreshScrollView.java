package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新的ScrollView，内部是OverscrollScrollView（CustomScrollView）
 */
public class CustomPullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public CustomPullToRefreshScrollView(Context context) {
		super(context);
	}

	public CustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new OverscrollScrollView(this, context, attrs);
	}

	/** 滚动到顶部时可以下拉 */
	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	/** 滚动到底部时可以上拉 */
	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
