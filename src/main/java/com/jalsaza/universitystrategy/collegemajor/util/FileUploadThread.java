/*
 * Uploads one local file to the OSS bucket on a background thread and reports the result to a
 * callback, together with the caller's position. The object key is built from an image name
 * generated from the file's name. The callback receives that generated name, not the local path.
 * The service and bucket are read from static fields on OssHelper, so they must be set before
 * start() is called.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;

import java.io.FileNotFoundException;

class FileUploadThread extends Thread {

    final OssHelper listener;

    private final String filePath;
    private final StringIntResulCallback callback;
    private final int position;

    FileUploadThread(OssHelper listener, String filePath, StringIntResulCallback callback, int position) {

        this.listener = listener;
        this.filePath = filePath;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        final String fileName = AppUtils.generateImageName(AppUtils.getFileName(filePath));

        String path = AppUtils.buildShualianPath(false, fileName);
        final OSSFile file = OssHelper.ossService.getOssFile(OssHelper.ossBucket, path);


        // If attaching the local file fails, the error is only logged and the upload below still
        // runs and reports its own result.
        try {
            file.setUploadFilePath(filePath, "raw");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            file.upload();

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


        // This Thread was built without a Runnable, so Thread.run adds no work here.
        super.run();
    }
}
