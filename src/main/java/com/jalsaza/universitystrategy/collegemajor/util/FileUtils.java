package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;

import java.io.File;

/**
 * 应用自己的缓存目录，“清除缓存”统计并删除其中的文件。
 */
public class FileUtils {

    /**
     * The temp folder on external storage (where AppUtils saves pictures), or the app's cache
     * folder when external storage is not mounted; subDir "" means the folder itself.
     */
    public File getCacheDirectory(Context context, String subDir) {
        String dir = StorageHelper.getInstance().getTempDir(context);
        if (dir == null) {
            dir = context.getCacheDir().getPath();
        }
        return new File(dir, subDir);
    }
}
