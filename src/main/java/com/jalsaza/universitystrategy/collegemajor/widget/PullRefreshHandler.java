/*
 * Maps pull-to-refresh gestures onto the owner's loadQuestions, passing true for a pull down and
 * false for a pull up that loads more.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新/加载更多处理
 */
class PullRefreshHandler implements PullToRefreshBase.OnRefreshListener2 {
    final MyQuestionListView owner;

    PullRefreshHandler(MyQuestionListView aowner) {
        owner = aowner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        owner.loadQuestions(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadQuestions(false);
    }
}
