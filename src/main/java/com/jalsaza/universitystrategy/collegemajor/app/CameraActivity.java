/*
 * Shows a live camera preview on a SurfaceView and lets the user switch between the front and back
 * cameras, take a picture, or cancel; the front camera is preferred at start. The camera is opened
 * in onResume and released in onPause, onDestroy and surfaceDestroyed, so every method that
 * touches it checks for null first. cameraPosition holds the open camera's index, and
 * setCameraDegree uses it to pick the preview rotation. MyPictureCallback reads bundle,
 * cameraPosition, getFrontDegree, getPreviewDegree, saveToSDCard1 and saveIconBitmap to rotate and
 * save the captured picture.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.StorageHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	private ImageView ivTakePic;
	private ImageView ivChange;
	private TextView ivCancel;
	// 拍照预览使用的
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private Camera camera = null;

	/**
	 * Filled by MyPictureCallback with the captured JPEG bytes under the key "bytes".
	 */
	Bundle bundle = null;
	int cameraPosition = -1;// 当前使用的摄像头编号，-1表示没有可用摄像头

	/**
	 * Scans camera indices in order and returns the first back-facing one, or -1 if there is none;
	 * with index 0 back-facing and 1 front-facing it returns 0.
	 */
	private int FindBackCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				// 代表摄像头的方位，CAMERA_FACING_BACK后置

				return camIdx;

			}
		}
		return -1;
	}

	/**
	 * Works like FindBackCamera but for front-facing cameras; callers compare its result with
	 * cameraPosition to decide whether the front camera is in use, so each call queries the
	 * hardware again.
	 */
	final int FindFrontCamera() {

		int cameraCount = 0;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {

			Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo

			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

				// 代表摄像头的方位，CAMERA_FACING_FRONT前置

				return camIdx;

			}

		}

		return -1;

	}

	/**
	 * The caller must hold an open camera; the old one is stopped and released before the new
	 * index is opened, so only one Camera object is held, and the new camera is attached to the
	 * same holder with its rotation set before preview restarts.
	 */
	private void changeCamera(int camIdx) {

		camera.stopPreview();

		camera.release();

		camera = null;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

		Camera.getCameraInfo(camIdx, cameraInfo);

		int cameraRotationOffset = cameraInfo.orientation;

		System.out.println(cameraRotationOffset);

		camera = Camera.open(camIdx);

		try {

			camera.setPreviewDisplay(holder);

		} catch (IOException e) {

			e.printStackTrace();

		}

		setCameraDegree();

		camera.startPreview();

	}

	/**
	 * Returns 90 when the device has no front camera; otherwise it reads the mounting orientation
	 * of the camera at cameraPosition and maps it to (360 - orientation) % 360, so a camera
	 * mounted at 270 gives 90 and one at 0 gives 0.
	 */
	final int getFrontDegree() {

		int iRotate = 90;

		int iCam = FindFrontCamera();

		if (iCam != -1) {

			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

			Camera.getCameraInfo(cameraPosition, cameraInfo);

			int rotate = cameraInfo.orientation;

			switch (rotate) {

			case 90:
				iRotate = 270;
				break;


			case 180:

				iRotate = 180;

				break;


			case 270:

				iRotate = 90;

				break;


			default:

				iRotate = 0;

				break;

			}

		}

		return iRotate;

	}

	/**
	 * Maps the screen rotation to a camera display orientation of (90 - screen degrees + 360) %
	 * 360: an upright phone gives 90 and a phone turned 90 degrees gives 0; it is static so
	 * MyPictureCallback can rotate the saved picture by the same angle.
	 */
	public static int getPreviewDegree(Activity activity) {

		int degree = 0;

		// 获得手机的方向

		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

		switch (rotation) {

		case Surface.ROTATION_0:

			degree = 90;

			break;

		case Surface.ROTATION_90:

			degree = 0;

			break;

		case Surface.ROTATION_180:

			degree = 270;

			break;

		case Surface.ROTATION_270:

			degree = 180;

			break;


		}

		return degree;

	}

	/**
	 * Falls back to the back camera only when no front camera exists; cameraPosition stays -1 when
	 * neither is found.
	 */
	private void init() {
		cameraPosition = FindFrontCamera();
		if (cameraPosition == -1) {// 没有前置摄像头
			cameraPosition = FindBackCamera();
		}
	}

	/**
	 * Any failure to open, including an Error, is only printed and leaves camera null, which makes
	 * onResume and the click handlers skip preview and capture.
	 */
	private void initCamera() {
		try {
			camera = Camera.open(cameraPosition); // 开启摄像头
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * The surface buffer is fixed at 800x480, and this activity is registered so surfaceCreated,
	 * surfaceChanged and surfaceDestroyed drive the preview; onResume calls this before the holder
	 * is handed to the camera.
	 */
	private void initHolder() {
		holder = surfaceView.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setFixedSize(800, 480);
		holder.setKeepScreenOn(true);
		holder.addCallback(this);
	}

	private void initLayout() {
		surfaceView = (SurfaceView) findViewById(R.id.sv_camera);
	}

	private void initListener() {
		ivTakePic = (ImageView) findViewById(R.id.iv_takephoto);
		ivTakePic.setOnClickListener(this);
		ivChange = (ImageView) findViewById(R.id.iv_change);
		ivChange.setOnClickListener(this);
		ivCancel = (TextView) findViewById(R.id.iv_cancel);
		ivCancel.setOnClickListener(this);
	}

	/**
	 * Nulling camera after release makes the later null checks skip it, so the calls from onPause,
	 * onDestroy and surfaceDestroyed can repeat without touching a released camera.
	 */
	private void releseCamera() {
		try {
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			if (holder != null) {
				holder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requires a non-null camera; a front camera is rotated by its mounting angle from
	 * getFrontDegree, any other by the screen rotation from getPreviewDegree.
	 */
	private void setCameraDegree() {
		int degree = getPreviewDegree(CameraActivity.this);
		if (cameraPosition == FindFrontCamera()) {// 前置摄像头按其安装方向计算角度
			camera.setDisplayOrientation(getFrontDegree());
		} else {
			// 后置摄像头按屏幕方向计算角度
			camera.setDisplayOrientation(degree);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_takephoto:
			if (camera != null)
				camera.takePicture(null, null, new MyPictureCallback(this));
			break;
		case R.id.iv_change:
			// Switches to the other-facing camera; if the device lacks it, a toast is shown and
			// the break leaves the current camera running.
			if (cameraPosition == FindFrontCamera()) {
				if (FindBackCamera() == -1) {
					ToastUtil.showText(getApplicationContext(), "请检查后置相机是否可用！", 1000);
					break;
				} else {
					cameraPosition = FindBackCamera();
				}
			} else if (cameraPosition == FindBackCamera()) {
				if (FindFrontCamera() == -1) {
					ToastUtil.showText(getApplicationContext(), "请检查前置相机是否可用！", 1000);
					break;
				} else {
					cameraPosition = FindFrontCamera();
				}
			}
			// The camera is reopened only if one is currently held, since changeCamera stops and
			// releases the existing one first.
			if (camera != null)
				changeCamera(cameraPosition);
			break;
		case R.id.iv_cancel:
			finish();
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		init();
		initLayout();
		initListener();
	}

	@Override
	protected void onDestroy() {
		releseCamera();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		releseCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {

		try {

			// The camera released in onPause is reopened here, and the holder is prepared first
			// because setPreviewDisplay needs it.
			initHolder();
			initCamera();
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				setCameraDegree();
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Does nothing unless external storage is mounted; creates the file if needed and overwrites
	 * it with the bitmap as PNG, where the quality 100 has no effect because PNG is lossless.
	 */
	public void saveIconBitmap(Bitmap bitmap, String path) {
		String sdcardstate = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardstate)) {
			File file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (file.exists()) {
				FileOutputStream out;
				try {
					out = new FileOutputStream(file);
					try {
						if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
							out.flush();
						}
					} finally {
						out.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}

	}

	// 以当前时间命名保存为jpg文件
	@SuppressLint("SimpleDateFormat")
	public String saveToSDCard1(byte[] data) throws IOException {
		// The file name is the 14-digit yyyyMMddHHmmss timestamp plus ".jpg", so two shots in the
		// same second write to the same file; mkdir creates only the last missing directory, and
		// write failures reach the caller as IOException.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileName = format.format(date) + ".jpg";
		String filePath = StorageHelper.getInstance().getTempDir(this);
		File temp = new File(filePath);
		if (!temp.exists()) {
			temp.mkdir();
		}
		File fileTxt = new File(temp, fileName);
		String path = fileTxt.getAbsolutePath();
		FileOutputStream out = new FileOutputStream(fileTxt);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return path;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder == null) {
			return;
		}
		if (holder.getSurface() == null) {
			return;
		}
		try {
			if (camera != null) {
				// Preview is stopped before the parameters change; an exception from stopPreview
				// is ignored.
				camera.stopPreview();
			}
		} catch (Exception e) {
		}
		if (camera != null) {
			Camera.Parameters mParameters = camera.getParameters();
			// The preview size is set to the surface size; if the camera rejects it, the error is
			// printed and rotation and restart still go ahead.
			mParameters.setPreviewSize(width, height);
			try {
				camera.setParameters(mParameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setCameraDegree();
		}
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}

		} catch (Exception e1) {
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// camera is null here if opening failed, and then nothing is attached or started.
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if (camera != null) {
				camera.startPreview();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here means only onResume opens the camera again.
		releseCamera();
	}

}
