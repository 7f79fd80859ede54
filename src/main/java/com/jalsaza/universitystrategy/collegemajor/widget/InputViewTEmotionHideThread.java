package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 表情按钮再次点击时，稍等后通过 handler(what 1)在主线程收起表情面板。
 */
class InputViewTEmotionHideThread extends Thread {
    final InputViewT owner;

    InputViewTEmotionHideThread(InputViewT inputViewT) {
        owner = inputViewT;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return;
        }
        owner.handler.sendEmptyMessage(1);
    }
}
