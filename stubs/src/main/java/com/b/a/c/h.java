// Stand-in for obfuscated Universal Image Loader com.b.a.c.h = utils.StorageUtils.
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class h {
    /** getCacheDirectory */
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }

    /** getIndividualCacheDirectory */
    public static File b(Context context) {
        return StorageUtils.getIndividualCacheDirectory(context);
    }
}
