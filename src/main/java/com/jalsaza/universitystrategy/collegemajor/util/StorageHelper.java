/*
 * Singleton that returns a temp folder path on external storage, creating the folder when it does
 * not exist yet.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageHelper {

    private static StorageHelper instance = new StorageHelper();

    private StorageHelper() {
    }

    public static StorageHelper getInstance() {
        return instance;
    }

    public String getTempDir(Context context) {
        String result = null;
        // Returns null when external storage is not mounted, and also when the folder cannot be
        // created, since the second exists check then fails.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory() + "/gaokaobang/temp/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                result = dir.getAbsolutePath();
            }
        }
        return result;
    }

}
