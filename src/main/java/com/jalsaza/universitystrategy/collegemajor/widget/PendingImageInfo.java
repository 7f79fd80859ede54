/*
 * Describes an image that still has to be loaded: its address, alt text and a flag, all copied
 * into the resulting ImageItem.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

/**
 * 需要加载的图片信息
 */
class PendingImageInfo {
    final QuestionView owner;
    /**
     * 地址
     */
    public String url;
    /**
     * 替代文本
     */
    public String title;
    public int flag;

    PendingImageInfo(QuestionView aowner) {
        owner = aowner;
    }
}
