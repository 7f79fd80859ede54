/*
 * Non-cancelable update prompt that shows the server's HTML message and downloads a replacement
 * APK to a fixed file under external storage. A tap on the download control deletes any earlier
 * file, sets the downloading flag and greys the button. It then starts an ApkDownloader whose
 * DownloadCallback writes progress into progressView and, on success, calls installApk. installApk
 * launches the package installer only when the archive has this app's package name and the same
 * signatures as the installed copy; otherwise it deletes the file. The downloading flag blocks
 * repeated taps until the callback clears it.
 */
package com.jalsaza.universitystrategy.collegemajor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForceUpdateModel;
import com.jalsaza.universitystrategy.collegemajor.util.ApkDownloader;

import java.io.File;
import java.util.Arrays;

public class ForceUpdateDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * context, progressView, downloadButton and downloading are package-visible so
	 * DownloadCallback can read and write them directly.
	 */
	Context context;
	private TextView titleView;
	private TextView messageView;
	TextView progressView;
	TextView downloadButton;
	
	private ForceUpdateModel model;
	private String apkPath;
	boolean downloading = false;
	
	public ForceUpdateDialog(Context context) {
		super(context);
		initView(context);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		progressView = (TextView) findViewById(R.id.progress);
		downloadButton = (TextView) findViewById(R.id.download);
		downloadButton.setOnClickListener(this);
		titleView.setText("更新提示！");
	}

	private void initView(Context context) {
		this.context = context;
		// Back presses and outside touches do not close the dialog, and nothing in this class
		// dismisses it.
		this.setCancelable(false);
		String tempPath = Environment.getExternalStorageDirectory()
				+ "/temp";
		File dir = new File(tempPath);
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		apkPath = tempPath + "/gaokao.apk";
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forceupdatedialog);
		bindViews();
	}
	
	public void setUpdateInfo(ForceUpdateModel model) {
		this.model = model;
		if (model != null) {
			messageView.setText(Html.fromHtml(model.message));
		}
	}
	
	protected void installApk(File file) {
		if (!isSignedLikeThisApp(file)) {
			file.delete();
			progressView.setText("下载失败，请重试！");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private boolean isSignedLikeThisApp(File file) {
		PackageManager pm = context.getPackageManager();
		// Returns null when the file is not a readable package, which fails the check.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares every signature in order, so a different count or ordering
			// also fails.
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.download:
			if (downloading) {
				return;
			}
			File apkFile = new File(apkPath);
			if (apkFile.exists()) {
				apkFile.delete();
			}
			
			downloading = true;
			
			downloadButton.setTextColor(context.getResources().getColor(R.color.gray));
			ApkDownloader downloader = new ApkDownloader();
			// Without a model or a download URL no download starts, while the flag stays set and
			// the button stays grey.
			if (model != null && !TextUtils.isEmpty(model.download)) {
			    downloader.download(model.download, apkPath);
			    downloader.setListener(new DownloadCallback(this));
			}
			
			break;
			
		}
	}
}
