package com.jalsaza.universitystrategy.collegemajor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 把滚动位置报给 ScrollListener 的 ScrollView。手指抬起后由 ScrollHandler 继续跟踪惯性滚动，直到停下。
 */
public class MyFloatScrollView extends ScrollView {
    int lastScrollY;
    Handler scrollHandler = new ScrollHandler(this);
    ScrollListener scrollListener;

    public MyFloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastScrollY = getScrollY();
        if (scrollListener != null) {
            scrollListener.onScroll(lastScrollY);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }
        return super.onTouchEvent(event);
    }
}
