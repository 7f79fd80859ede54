/*
 * Computes, on a background thread, the total byte size of two cache directories: the image
 * loader's per-app cache and the directory FileUtils returns for an empty name. doInBackground
 * sums both through the recursive dirSize walk, and onPostExecute receives the total on the UI
 * thread.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.AsyncTask;

import com.jalsaza.universitystrategy.collegemajor.util.FileUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

class CalculateSizeTask extends AsyncTask<String, Integer, Long> {
    final MyActivity activity;

    CalculateSizeTask(MyActivity activity) {
        this.activity = activity;
    }


    /**
     * Adds up the byte length of every regular file below dir and descends into each subdirectory;
     * a path that does not exist counts as 0. For example, a directory holding a 3-byte file and a
     * subfolder with a 5-byte file yields 8.
     */
    private long dirSize(File dir) {
        if (dir.exists()) {
            long result = 0;
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return 0;
    }

    /**
     * The image cache size is added first. The second directory is measured inside a try, so an
     * exception there still returns the image cache total, because the += only happens after
     * dirSize returns.
     */
    @Override
    protected Long doInBackground(String... params) {
        Long size = 0L;
        File cacheDir = StorageUtils.getIndividualCacheDirectory(activity.getApplicationContext());
        size += dirSize(cacheDir);
        FileUtils fu = new FileUtils();
        File dayFileDir = fu.getCacheDirectory(activity, "");
        String daylogPath = dayFileDir.getPath();
        try {
            File daylogFileDir = new File(
                    daylogPath);
            size += dirSize(daylogFileDir);
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        Float.valueOf(result / 1024.0f / 1024.0f).floatValue();
    }

}
