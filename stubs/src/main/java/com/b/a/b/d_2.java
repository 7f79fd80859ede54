// Stand-in for obfuscated Universal Image Loader com.b.a.b.d = DisplayImageOptions; wraps the real options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
