/*
 * Image loader listener that, once loading completes, crops the bitmap to a square, rounds its
 * corners with radius 10 and shows it in the target view; no blur is applied, and start, cancel
 * and failure do nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlurImageListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Assumes the loader was given an ImageView; any other view makes this cast throw.
        ImageView imageView = (ImageView) view;
        Bitmap result = AppUtils.toRoundedBitmap(AppUtils.cropToSquare(bitmap), 10.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(result);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
