/*
 * Holds one loaded image with its source address, alt text and flag, plus the width and height
 * reported by the owning QuestionView, as BitmapLoaderThread builds it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.graphics.Bitmap;

/**
 * 图片项
 */
public class ImageItem {
    final QuestionView owner;
    public int flag;
    /**
     * 地址
     */
    public String url;
    /**
     * 替代文本
     */
    public String title;
    /**
     * 图片
     */
    public Bitmap bitmap;
    /**
     * 原始宽
     */
    public int width;
    /**
     * 原始高
     */
    public int height;

    public ImageItem(QuestionView aowner) {
        owner = aowner;
    }
}
