/*
 * Passes Universal Image Loader events on to a StringImageViewResulCallback. On completion it puts
 * the bitmap into the target view and reports true along with that view. A failure or a cancel
 * reports false with a null view. The start event is only logged.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringImageViewResulCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    /**
     * May be null; with no callback, a finished load still sets the bitmap.
     */
    private final StringImageViewResulCallback callback;

    ImageLoadListener(StringImageViewResulCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        System.out.println("开始下载图片");
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Assumes the loader was given an ImageView; any other view type throws ClassCastException
        // here.
        ImageView imageView = (ImageView) view;
        // The bitmap is set before the callback runs, so the receiver sees the image already in
        // place.
        imageView.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onStringResul("设置图片成功！", imageView, true);
            System.out.println("设置图片成功");
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {
        if (callback != null) {
            // No view is passed on failure, so the receiver must not rely on the second argument
            // when the flag is false.
            callback.onStringResul("设置图片失败！", null, false);
            System.out.println("设置图片失败");
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (callback != null) {
            callback.onStringResul("设置图片成功！", null, false);
        }
    }
}
