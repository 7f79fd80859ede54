package com.jalsaza.universitystrategy.collegemajor.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class BlurImageListener implements com.b.a.b.f.a_2 {
    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void b(String imageUri, View view) {

    }

    /**
     * Crops to a square before rounding and shows the result center-cropped; the view must be an
     * ImageView.
     */
    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        ImageView imageView = (ImageView) view;
        Bitmap result = AppUtils.toRoundedBitmap(AppUtils.cropToSquare(bitmap), 10.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(result);
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

    }
}
