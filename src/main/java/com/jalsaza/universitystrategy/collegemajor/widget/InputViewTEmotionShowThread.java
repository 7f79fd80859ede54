package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 键盘状态变化后稍等，通过 handler(what 1)在主线程收起表情面板，让出位置给键盘。
 */
class InputViewTEmotionShowThread extends Thread {
    final InputViewT owner;

    InputViewTEmotionShowThread(InputViewT inputViewT) {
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
