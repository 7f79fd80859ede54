package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 等软键盘收起(约200ms)后，通过 handler(what 0)在主线程打开表情面板。
 */
class InputViewKeyboardHideThread extends Thread {
    final InputView owner;

    InputViewKeyboardHideThread(InputView inputView) {
        owner = inputView;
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
