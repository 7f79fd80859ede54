/*
 * Clears cached data on a background thread while the activity's status tip is shown. It empties
 * the image loader's disk and memory caches and recursively deletes the FileUtils cache directory
 * for an empty name. onPreExecute shows the tip, doInBackground does the clearing, and
 * onPostExecute shows Toast_Clear_Cache_Msg and dismisses the tip.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Context;
import android.os.AsyncTask;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.FileUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ClearCacheTask extends AsyncTask<Context, Integer, Boolean> {
    final MyActivity activity;

    ClearCacheTask(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true once all three clears finish, so the toast shows whenever this method completes
     * normally. The Context arguments are not read; the activity field is used instead.
     */
    @Override
    protected Boolean doInBackground(Context... params) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        FileUtils fu = new FileUtils();
        File dayFileDir = fu.getCacheDirectory(activity, "");
        String daylogPath = dayFileDir.getPath();
        File daylogFileDir = new File(daylogPath);
        AppUtils.deleteRecursive(daylogFileDir);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result)
            ToastUtil.showResToastDuration(activity,
                    R.string.Toast_Clear_Cache_Msg, 0);
        activity.getStatusTip().dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.getStatusTip().show();
    }
}
