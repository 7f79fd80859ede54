// Stand-in for obfuscated Universal Image Loader com.b.a.b.g = ImageLoader; hands every call on to the real
// com.nostra13.universalimageloader ImageLoader singleton.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();
    private final ImageLoader loader = ImageLoader.getInstance();

    /** getInstance */
    public static g_2 a() {
        return INSTANCE;
    }

    /** init */
    public void a(h config) {
        loader.init(config.config);
    }

    /** isInited */
    public boolean b() {
        return loader.isInited();
    }

    /** cancelDisplayTask */
    public void a(ImageView view) {
        loader.cancelDisplayTask(view);
    }

    /** displayImage */
    public void a(String uri, ImageView view, d_2 options) {
        loader.displayImage(uri, view, options.options);
    }

    /** displayImage with a loading listener */
    public void a(String uri, ImageView view, d_2 options, final com.b.a.b.f.a_2 listener) {
        loader.displayImage(uri, view, options.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.a(imageUri, v, new com.b.a.b.a.b(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                listener.a(imageUri, v, bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.b(imageUri, v);
            }
        });
    }

    /** clearMemoryCache */
    public void c() {
        loader.clearMemoryCache();
    }

    /** clearDiscCache */
    public void d() {
        loader.clearDiskCache();
    }

    /** stop */
    public void f() {
        loader.stop();
    }

    /** destroy */
    public void g() {
        loader.destroy();
    }
}
