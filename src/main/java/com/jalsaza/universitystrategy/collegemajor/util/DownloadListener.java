/*
 * Callbacks for ApkDownloader: whole-percent progress, the saved file path on success, or failure.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

public interface DownloadListener {
	public void onProgress(int progress);
	public void onSuccess(String savePath);
	public void onFailure();
}
