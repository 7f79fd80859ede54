package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 键盘状态变化后稍等，通过 handler(what 1)在主线程收起表情面板，让出位置给键盘。
 */
class InputViewTEmotionShowThread extends InputViewDelayThread {
    InputViewTEmotionShowThread(InputViewT inputViewT) {
        super(inputViewT.handler, 100, 1);
    }
}
