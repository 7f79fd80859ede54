/*
 * Starts an asynchronous GET with a new AsyncHttpClient for each call and hands the response to
 * ApkDownloadHandler, which writes it to savePath and reports to the listener set here.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import com.loopj.android.http.AsyncHttpClient;

public class ApkDownloader {
	/**
	 * Read by the handler at each callback, so it may be set or cleared after download starts.
	 */
	DownloadListener listener;
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	public void download(String url,final String savePath){
		final AsyncHttpClient client = new AsyncHttpClient();
		System.out.println("下载apk的地址："+url);
		client.get(url, new ApkDownloadHandler(ApkDownloader.this, savePath));
	}
}
