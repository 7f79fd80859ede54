package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 等软键盘收起(约200ms)后，通过 handler(what 0)在主线程打开表情面板。
 */
class InputViewTKeyboardShowThread extends Thread {
    final InputViewT owner;

    InputViewTKeyboardShowThread(InputViewT inputViewT) {
        owner = inputViewT;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return;
        }
        owner.handler.sendEmptyMessage(0);
    }
}
