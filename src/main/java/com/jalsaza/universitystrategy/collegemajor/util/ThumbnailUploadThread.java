/*
 * On a background thread, uploads a local image to the OSS bucket along with a scaled-down copy
 * made from it. Both object keys come from one generated name, and the boolean argument of
 * buildPostImagePath picks which key is built. The scaled copy is first written to a cache file
 * named after position, then uploaded from that file. The callback gets the generated name and
 * position, with true only after both uploads succeed.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;

import java.io.FileNotFoundException;

class ThumbnailUploadThread extends Thread {
    final OssHelper listener;
    private final String filePath;

    private final Context context;
    private final StringIntResulCallback callback;
    private final int position;

    ThumbnailUploadThread(OssHelper listener, String filePath, Context context, int position, StringIntResulCallback callback) {
        this.listener = listener;
        this.filePath = filePath;
        this.context = context;
        this.position = position;
        this.callback = callback;
    }



    @Override
    public void run() {
        final String fileName = AppUtils.generateImageName(AppUtils.getFileName(filePath));

        String path = AppUtils.buildPostImagePath(false, fileName);
        final OSSFile file = OssHelper.ossService.getOssFile(OssHelper.ossBucket, path);

        String templPath = AppUtils.buildPostImagePath(true, fileName);
        final OSSFile tempFile = OssHelper.ossService.getOssFile(OssHelper.ossBucket, templPath);

        Bitmap smallBitmap = null;

        // If any step here throws, the remaining steps are skipped and the error is only logged.
        // Both uploads below are still attempted.
        try {
            file.setUploadFilePath(filePath, "raw");

            smallBitmap = AppUtils.decodeScaledBitmap(filePath,100);

            // The cache file name includes position, so threads for different positions write
            // separate files. Two uploads for the same position share one file.
            AppUtils.saveBitmapToCache(context, smallBitmap, "thumbpic" + position + ".jpg");

            tempFile.setUploadFilePath(AppUtils.getExternalFilePath(context, "thumbpic" + position + ".jpg"), "raw");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The original is uploaded first. If it fails, the thumbnail upload is skipped and the
            // callback gets false.
            file.upload();
            tempFile.upload();

            if (callback != null) {
                callback.onStringResul(fileName, position, true);
            }


        } catch (FileNotFoundException e) {
            if (callback != null) {
                callback.onStringResul(fileName, position, false);
            }

            e.printStackTrace();
        } catch (OSSException e) {
            if (callback != null) {
                callback.onStringResul(fileName, position, false);
            }
            e.printStackTrace();
        }


        super.run();
    }
}
