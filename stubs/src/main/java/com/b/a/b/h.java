// Stand-in for obfuscated Universal Image Loader com.b.a.b.h = ImageLoaderConfiguration; wraps the real one.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    final ImageLoaderConfiguration config;

    h(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
