/*
 * Receives the asynchronous download started by ApkDownloader and passes the outcome to the
 * owner's listener. It reports progress as a whole percent, reports failure, or reports success
 * after the whole response body is written to savePath. The listener is read from the owner at
 * each callback, so it may be null or be replaced while the download runs.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

class ApkDownloadHandler extends BinaryHttpResponseHandler {
	final ApkDownloader owner;
	private final String savePath;

	ApkDownloadHandler(ApkDownloader owner, String savePath) {
		this.owner = owner;
		this.savePath = savePath;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		
	        if (owner.listener != null) {
                owner.listener.onFailure();
            }
		
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// Multiplying by 100L widens the sum to long so large byte counts don't overflow int; e.g.
		// 3,000,000 of 12,000,000 bytes gives 25.
		int progress = (int) (bytesWritten * 100L / totalSize);
		System.out.println(progress);
		if (owner.listener !=null) {
			owner.listener.onProgress(progress);
				}
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Log.e("binaryData:", "共下载了："+binaryData.length);
		try {
			File file = new File(savePath);
			FileOutputStream fos = new FileOutputStream(
					file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				// The body arrives as one array, so the file is written in a single call; closing
				// in finally flushes the buffer even when the write throws.
				bos.write(binaryData);
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			 if (owner.listener != null) {
	                owner.listener.onFailure();
	            }
			// Returning here keeps the success callback from also firing after a failed write.
			return;
		}
		 if (owner.listener != null) {
             owner.listener.onSuccess(savePath);
         }
	}
}
