package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 等软键盘收起(约200ms)后，通过 handler(what 0)在主线程打开表情面板。
 */
class InputViewKeyboardHideThread extends InputViewDelayThread {
    InputViewKeyboardHideThread(InputView inputView) {
        super(inputView.handler, 200, 0);
    }
}
