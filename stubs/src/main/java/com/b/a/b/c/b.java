// Stand-in for obfuscated Universal Image Loader com.b.a.b.c.b = display.FadeInBitmapDisplayer(durationMillis).
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {
    public b(int durationMillis) {
        super(durationMillis);
    }
}
