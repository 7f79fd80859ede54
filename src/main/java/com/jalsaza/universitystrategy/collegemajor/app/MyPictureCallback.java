/*
 * Receives the JPEG bytes from CameraActivity's capture and returns a saved, correctly oriented
 * picture to the caller. It checks the SD card, writes the raw bytes with saveToSDCard1, rotates
 * the decoded bitmap to match the preview, and overwrites the same path as PNG through
 * saveIconBitmap. The path goes back under "imgPath" with result code 140, and any exception
 * finishes the activity without setting a result.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;

import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

final class MyPictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	MyPictureCallback(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			if (!AppUtils.isSdCardMounted()) {
				ToastUtil.showText(activity.getApplicationContext(), "请检查sd卡！", 1000);
				activity.finish();
				return;
			}
			String path;
			Bitmap bmp;
			activity.bundle = new Bundle();
			activity.bundle.putByteArray("bytes", data);
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			Bitmap rotateBitmap;
			path = activity.saveToSDCard1(data);
			// A front-camera picture is rotated by the negative of getFrontDegree and then
			// mirrored horizontally; a back-camera picture is rotated by the current screen-based
			// preview angle.
			if (activity.cameraPosition == activity.FindFrontCamera()) {
				rotateBitmap = AppUtils.flipHorizontal(AppUtils
						.rotateBitmap(-activity.getFrontDegree(), bmp));
			} else {
				rotateBitmap = AppUtils.rotateBitmap(
						CameraActivity.getPreviewDegree(activity), bmp);
			}
			activity.saveIconBitmap(rotateBitmap, path);
			camera.stopPreview();
			Intent data2 = new Intent(activity,
					UserCompletePersonalInfoActivity.class);
			data2.putExtra("imgPath", path);
			activity.setResult(140, data2);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}
}
