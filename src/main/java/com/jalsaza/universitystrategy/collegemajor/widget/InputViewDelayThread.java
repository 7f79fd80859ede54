package com.jalsaza.universitystrategy.collegemajor.widget;

import android.os.Handler;

/**
 * 稍等 delay 毫秒后给 handler 发 what，由主线程开关 InputView / InputViewT 的表情面板。
 */
class InputViewDelayThread extends Thread {
    final Handler handler;
    final long delay;
    final int what;

    InputViewDelayThread(Handler handler, long delay, int what) {
        this.handler = handler;
        this.delay = delay;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            return;
        }
        handler.sendEmptyMessage(what);
    }
}
