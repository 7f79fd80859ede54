/*
 * Pairs a Bitmap with an int count; they start as null and 0.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import android.graphics.Bitmap;

public class ImageBean {
    /**装裱完成的图片Bitmap*/
    public Bitmap bitmap;
    /**用户选择一张图片对应N张图片*/
    public int number;
}
