// Stand-in for obfuscated Universal Image Loader com.b.a.b.f = DisplayImageOptions.Builder; hands on to the real one.
package com.b.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheInMemory */
    public f_2 a(boolean on) {
        builder.cacheInMemory(on);
        return this;
    }

    /** cacheOnDisc */
    public f_2 b(boolean on) {
        builder.cacheOnDisk(on);
        return this;
    }

    /** considerExifParams */
    public f_2 c(boolean on) {
        builder.considerExifParams(on);
        return this;
    }

    /** showStubImage (the same as showImageOnLoading) */
    public f_2 a(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** showImageOnLoading */
    public f_2 b(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 c(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** showImageOnFail */
    public f_2 d(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    /** bitmapConfig */
    public f_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** decodingOptions */
    public f_2 a(BitmapFactory.Options options) {
        builder.decodingOptions(options);
        return this;
    }

    /** imageScaleType */
    public f_2 a(com.b.a.b.a.e scaleType) {
        builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
        return this;
    }

    /** displayer (com.b.a.b.c.b is one) */
    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(builder.build());
    }
}
