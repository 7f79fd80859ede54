package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 表情按钮再次点击时，稍等后通过 handler(what 1)在主线程收起表情面板。
 */
class InputViewTEmotionHideThread extends InputViewDelayThread {
    InputViewTEmotionHideThread(InputViewT inputViewT) {
        super(inputViewT.handler, 100, 1);
    }
}
