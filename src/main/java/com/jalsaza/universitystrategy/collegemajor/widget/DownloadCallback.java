/*
 * Passes download events into ForceUpdateDialog by writing its package-visible fields directly.
 * Failure and success clear the downloading flag and restore the button colour, so another tap can
 * start a download. Progress is shown as a percentage. Success hands the saved file to installApk,
 * which checks its signature before installing.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.DownloadListener;

import java.io.File;

class DownloadCallback implements DownloadListener {
	final ForceUpdateDialog dialog;
	
	DownloadCallback(ForceUpdateDialog dailog){
	    this.dialog = dailog;
	}
    @Override
    public void onFailure() {
        dialog.downloading = false;
        dialog.downloadButton.setTextColor(dialog.context.getResources().getColor(R.color.black));
        dialog.progressView.setText("下载失败，请重试！");

    }

    @Override
    public void onProgress(int progress) {
        dialog.progressView.setText("已下载：" + progress +"%");

    }

    @Override
    public void onSuccess(String path) {
        dialog.downloading = false;
        dialog.downloadButton.setTextColor(dialog.context.getResources().getColor(R.color.black));
        dialog.progressView.setText("下载失败成功！");

        File apkFile = new File(path);
        dialog.installApk(apkFile);
    }

}
