package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 等软键盘收起(约200ms)后，通过 handler(what 0)在主线程打开表情面板。
 */
class InputViewTKeyboardShowThread extends InputViewDelayThread {
    InputViewTKeyboardShowThread(InputViewT inputViewT) {
        super(inputViewT.handler, 200, 0);
    }
}
