/*
 * Runs a face-capture screen that shows a live camera preview, preferring the front camera, behind
 * a background image whose circular hole reveals the preview, with a spinning dial over the hole.
 * A long press on the button switches to a scan-line view. Releasing after more than two seconds,
 * unless the finger moved up over 200 px, takes a picture. The picture callback rotates the photo,
 * crops the circle area, mirrors it, saves it and hands the file to OssHelper, whose success
 * result drives a server request that can open BrowserActivity. The camera is opened in onResume
 * and released in onPause, onDestroy and surfaceDestroyed, while setEmptyBg fills circleW and
 * bgEmptyPicHei, which the crop and the scan animation later read.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringIntResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserGameFaceResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.OssHelper;
import com.jalsaza.universitystrategy.collegemajor.util.StorageHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.LoadingDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 刷脸拍照界面
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BrushGameCameraActivity extends mBaseActivity implements
		SurfaceHolder.Callback, android.view.View.OnClickListener {
	RelativeLayout rlRenContent;
	private ImageView ivBgCamera;
	ImageView ivZhuanpan, ivZhuanRen;
	View vScanLine;
	private TextView tvBack;
	TextView tvNotice;
	Button brushface;
	private LoadingDialog lDialog;
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	Camera camera;
	/**
	 * Diameter of the transparent circle and height of the background bitmap, both in that
	 * bitmap's pixels, set by getEmptyCentyBitmap and used to map the circle into photo
	 * coordinates.
	 */
	float circleW, bgEmptyPicHei;
	
	private RelativeLayout rlZhuanpanLayer;
	Bundle bundle = null; // 声明一个Bundle对象，用来存储所拍摄的照片的参数
	/**
	 * Touch position and time recorded on ACTION_DOWN and compared on ACTION_UP to decide whether
	 * to shoot.
	 */
	float downY = 0;
	long downTime = 0;
	/**
	 * isLoading blocks overlapping server requests; isFistBrush turns false on the first long
	 * press, after which releasing no longer restores the dial.
	 */
	boolean isLoading = false, isFistBrush = true;
	/**
	 * Camera index chosen in init, or -1 if the device reports neither a front nor a back camera.
	 */
	int cameraPosition = 0;// 当前使用的摄像头编号
	/**
	 * Path of the most recent saved crop, passed to BrowserActivity with the result URL.
	 */
	String ImaggPath = ""; //图片保存地址
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.getSurface() == null) {
			// preview surface not exists
			return;
		}
		// Preview must be stopped before its parameters change; failures here are ignored so
		// reconfiguration still proceeds.
		try {
			if (camera != null) camera.stopPreview();
		} catch (Exception e) {
		}
		// 重新设置预览效果
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			// Preview and picture sizes both follow the surface size, and a rejected setParameters
			// is only logged, so the preview restarts with the previous settings.
			parameters.setPreviewSize(width, height);
			parameters.setPictureSize(width, height);
			System.out.println("预览的宽高：" + width + "   " + height);
			try {
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setCameraDegree();
		}
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview(); // 开始预览
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera may be null if opening failed or it was already released, so each step is
		// guarded and failures are swallowed.
		try {
			if (camera != null) camera.setPreviewDisplay(holder); // 通过surfaceview显示取景画面
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (camera != null) camera.startPreview(); // 开始预览
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera and drops the holder reference, so onResume must fetch a new holder.
		releseCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_game_face_camera_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brush_game_camera);

		// Order matters: the camera index is chosen first, initLayout finds surfaceView before
		// initHolder uses it, and startAnim sets the dial tag that the touch handler later casts
		// to Boolean.
		init(); // 初始化

		initLayout();

		initListener();

		initHolder();

		startAnim();
	}

	@Override
	protected void onDestroy() {
		releseCamera();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		releseCamera();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Re-registers the surface callback and opens the camera each time the screen resumes; a
		// null camera or open failure ends in the catch, so super.onResume always runs.
		try {
			initHolder();
			initCamera();
			camera.setPreviewDisplay(holder);
			setCameraDegree();
			camera.startPreview(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * 拍照回调
	 */
	final class MyPictureCallback implements Camera.PictureCallback {
		// 定义一个activity，用作activity的参数传递。
		final BrushGameCameraActivity activity;

		/**
		 * Keeps the activity so the callback can write its bundle and finish it.
		 */
		MyPictureCallback(BrushGameCameraActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try{
				// Without mounted storage the photo cannot be saved, so the screen closes instead.
				if(!AppUtils.isSdCardMounted()){
					ToastUtil.showText(getApplicationContext(),
							"请检查sd卡！", 1000);
					activity.finish();
				}else{
				activity.bundle = new Bundle(); // 创建bundle对象保存拍摄的图片
				activity.bundle.putByteArray("bytes", data); // 将数据转成，字节数组，存储在bundle中
	
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						data, 0, data.length);
				// 按预览方向反向旋转图片，保持界面与实际一致
				int angle = 0;
				// Rotates against the display orientation, e.g. a front sensor at 270 gives
				// getFrontDegree 90 and angle -90; a back camera in ROTATION_0 gives 90 and also
				// -90.
				if (cameraPosition == FindFrontCamera()) {
					angle = -getFrontDegree();
				} else {
					angle = -getPreviewDegree(activity);
				}
				bitmap = rotaingImageView(angle, bitmap);
				// Vertical offset of the circle in screen pixels, scaled below by photo height
				// over screen height to find the crop's top edge.
				float top = getResources().getDimension(R.dimen.space_50) + AppUtils.dpToPx(30, activity);
				// Scales the circle diameter from background-bitmap height to photo height, e.g.
				// circleW 900, bgEmptyPicHei 1920, photo height 1440 gives 675.
				float circleWD = circleW * bitmap.getHeight() / bgEmptyPicHei;
				Bitmap bmpSc = null;
				try{
					// Square crop centred horizontally, x = (width - diameter) / 2; if memory runs
					// out bmpSc stays null, convertBmp then throws, and the outer catch logs it.
					bmpSc = Bitmap.createBitmap(bitmap,
							(int)((bitmap.getWidth()-circleWD)/2), (int)(top * bitmap.getHeight() / AppUtils.getScreenHeight(activity)), (int)circleWD, (int)circleWD);
				}catch (OutOfMemoryError ex) {
					ex.printStackTrace();
				} 
				// Mirrors the crop horizontally.
				Bitmap convertBmp = convertBmp(bmpSc);
				
				// Fixed file name, so each shot overwrites the previous one.
				String path = StorageHelper.getInstance().getTempDir(activity)+ "/brushHeader.jpg";
				saveIconBitmap(convertBmp, path);
				// takePicture stops the preview, so it is restarted here.
				camera.startPreview(); // 开始预览
				// The dialog stays up until the OssHelper callback or the network callbacks call
				// hideProgress.
				shwoProgress();
				ImaggPath = path;
				upLoadGameImg(path);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the index of the first back-facing camera, or -1 if none is found.
	 */
	private int FindBackCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                        return camIdx;
                }
        }
        return -1;
	}
	
	final int FindFrontCamera() {
	    int cameraCount = 0;
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    // get cameras number
	    cameraCount = Camera.getNumberOfCameras();
	    for (int n = 0; n < cameraCount; n++) {
	        // get camera info
	    	Camera.getCameraInfo(n, cameraInfo);
	        // 代表摄像头的方位，CAMERA_FACING_FRONT前置      
	        // CAMERA_FACING_BACK后置  
	        if (cameraInfo.facing ==  Camera.CameraInfo.CAMERA_FACING_FRONT) {
	            return n;
	        }
	    }
	    return -1;  // doesn't find
	}
	
	/**
	 * Maps the current camera's sensor orientation to a display orientation: 90 and 270 swap, 180
	 * stays, and 0 or any other value gives 0.
	 */
	final int getFrontDegree() {
		android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraPosition, info);
        int degrees = 0;
        switch (info.orientation) {
        case 90:
        	degrees = 270;
        	break;
        case 270:
        	degrees = 90;
        	break;
        case 180:
        	degrees = 180;
        	break;
        default:
        	break;
        }
		return degrees;
	}
	
	/**
	 * 设置预览的方向
	 */
	public static int getPreviewDegree(Activity activity) {  
        // 获得手机的方向  
        int rotation = activity.getWindowManager().getDefaultDisplay()  
                .getRotation();
        // Maps display rotation to preview degrees: ROTATION_0 to 90, 90 to 0, 180 to 270, 270 to
        // 180.
        int degree = 0;  
        // 根据手机的方向计算相机预览画面应该选择的角度  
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
        default:  
        }
        return degree;  
    }
	
	//裁剪居中
	private Bitmap getScreenPiBitmap(Bitmap bitmap){
		// Crops the bitmap, centred, to the screen's aspect ratio, and returns null for null input
		// or if memory runs out.
		Bitmap newBitmap = null;
		if (bitmap != null) {
		float pic_width,pic_height;
		pic_width = bitmap.getWidth();
		pic_height = bitmap.getHeight();
		int bgWidth = AppUtils.getScreenWidth(this);
		int bgHeight = AppUtils.getScreenHeight(this);
		float bgP = (float)bgHeight/bgWidth;
		float P = pic_height/pic_width;
		if(P>bgP){//高比较大
			 // Image taller than the screen ratio: keep full width, trim top and bottom, e.g.
			 // 1000x2000 on a 1080x1920 screen gives nh about 1777 and py 111.
			 float nh = (float)( (bgHeight * pic_width) / bgWidth);
	       	 int py = (int) ((pic_height - nh) / 2);
	       	 int bh = (int) (bitmap.getWidth());
			try{
				newBitmap = Bitmap.createBitmap(bitmap,0, py, bh,(int)nh);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}else{
			 // Image wider than the screen ratio: keep full height and trim both sides equally.
			 float nw = (float)( (bgWidth * pic_height) / bgHeight);
	       	 int px = (int) ((pic_width - nw) / 2);
	       	 int bh = (int) (bitmap.getHeight());
			try{
				newBitmap = Bitmap.createBitmap(bitmap,px, 0, (int)nw, bh);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		}
		return newBitmap;
	}

	/**
	 * Nulls the dialog so shwoProgress builds a fresh one; calling this again is a no-op.
	 */
	final void hideProgress() {
		if (lDialog != null) {
			lDialog.dismiss();
			lDialog.cancel();
			lDialog = null;
		}
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Prefers the front camera and falls back to the back camera.
		cameraPosition = FindFrontCamera();
		if (cameraPosition == -1) {
			cameraPosition = FindBackCamera();
		}
	}

	/**
	 * 打开相机
	 */
	private void initCamera() {
		try {
			camera = Camera.open(cameraPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化SurfaceHolder
	 */
	final void initHolder() {
		holder = surfaceView.getHolder(); // 为surfaceView对象创建holder对象
		// Uses a push-buffer surface with a fixed 800x480 buffer and keeps the screen on while the
		// preview is shown.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setFixedSize(800, 480);
		holder.setKeepScreenOn(true); // 保持屏幕常亮
		holder.addCallback(this); // 为holder对象添加一个回调函数
	}

	/**
	 * 初始化控件界面
	 */
	private void initLayout() {
		tvBack = (TextView) findViewById(R.id.tv_game_face_camera_back);
		tvNotice = (TextView) findViewById(R.id.tv_game_face_camera_notice);
		surfaceView = (SurfaceView) findViewById(R.id.sfv_face);
		ivZhuanpan = (ImageView) findViewById(R.id.iv_game_face_camera_zhuanpan);
		ivZhuanRen= (ImageView) findViewById(R.id.iv_game_face_camera_ren);
		ivBgCamera = (ImageView) findViewById(R.id.iv_game_face_camera_bg);
		vScanLine= findViewById(R.id.v_game_face_camera_scanline);
		rlRenContent= (RelativeLayout) findViewById(R.id.rl_game_face_camera_rencontent);
		brushface = (Button) findViewById(R.id.btn_game_brush_face);
		rlZhuanpanLayer= (RelativeLayout) findViewById(R.id.rl_game_face_camera_zhuanpan_layer);
		
		setEmptyBg();
		initZhuanpan();
	}

	/**
	 * 监听
	 */
	private void initListener() {
		// Long press switches to the scanning UI: hides the dial and figure, stops the spin,
		// starts the scan line and swaps the notice text and button background.
		brushface.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				isFistBrush = false;
				runOnUiThread(new Runnable() {
					public void run() {
						initHolder();
						if(camera!=null){
							try {
								// Reconnects to the camera before scanning; an IOException is only
								// logged.
								camera.reconnect();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						ivZhuanRen.setVisibility(View.GONE);
						
						ivZhuanpan.clearAnimation();
						// Tag false records that the dial is no longer spinning, so a later
						// release can restart it.
						ivZhuanpan.setTag(false);
						ivZhuanpan.setVisibility(View.GONE);
						rlRenContent.setVisibility(View.GONE);
						
						startScanAnim();
						vScanLine.setVisibility(View.VISIBLE);
						
						tvNotice.setText(getResources().getString(R.string.input_brush_face));
						brushface.setBackgroundResource(R.drawable.music_running_bg);
					}
				});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		// Returns false so the long-click listener still receives the press.
		brushface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
						downTime = System.currentTimeMillis();// 获取开始触摸的时间
						downY = ev.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					float moveY = ev.getRawY();
					// Shoots only if the press lasted over 2000 ms; shorter presses just show a
					// hint.
					if((System.currentTimeMillis() - downTime) > 2000){
						DebugLog.log("y的偏移量："+(moveY - downY));
						// 向上滑动超过200时不拍照
						if (!(moveY - downY < -200) && camera != null) {
							camera.takePicture(null, null, new MyPictureCallback(
									BrushGameCameraActivity.this)); // 拍照
						}
					}else{
						ToastUtil.showText(getApplicationContext(),
								"按下时间长点试试", 1000);
					}
					// The UI is restored on every release; the dial comes back only while
					// isFistBrush is still true and restarts only if its tag says it stopped.
					runOnUiThread(new Runnable() {
						public void run() {
							if(isFistBrush){
								ivZhuanpan.setVisibility(View.VISIBLE);
									ivZhuanRen.setVisibility(View.VISIBLE);
									rlRenContent.setVisibility(View.VISIBLE);
								if(!(Boolean)ivZhuanpan.getTag()){
									startAnim();
								}
							}
							vScanLine.clearAnimation();
				            vScanLine.setVisibility(View.GONE);
							tvNotice.setText(getResources().getString(R.string.input_brush_face_scan));
							brushface.setBackgroundResource(R.drawable.music_fav_bg);
						}
					});
					break;
				}
				return false;
			}
		});
		tvBack.setOnClickListener(this);
	}

	/**
	 * 向服务器发送请求
	 */
	@SuppressWarnings("deprecation")
	final void initNetData(boolean reload, String fileName) {
		// Ignores calls while a request is in flight; onStart sets the flag and onFinsh or
		// onErrorResponse clears it.
		if (isLoading){
			return;
		}
		// The file name from the OssHelper callback is inserted into the URL template.
		final String url = String.format(ApiUrls.shualianUrlFormat, fileName);
		// When offline, the dialog is dismissed and no request is sent.
		if (!AppUtils.isNetworkConnected(getApplicationContext())){
			hideProgress();
			return;
		}
		HttpUtil.getString(url, new RequestCallback() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				hideProgress();
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.connect_server_failed, 1000);
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				hideProgress();
				isLoading = false;
			}

			@Override
			public void onResponse(String response) {
				// 解析json数据
				UserGameFaceResponseModel model;
				try {
					// Parses the full result model first; a null model ends handling silently.
					model = gson.fromJson(response, UserGameFaceResponseModel.class);
					if (model == null) {
						return;
					}
				} catch (Exception e) {
					// If that parse fails, retries as a plain string model and shows its res text;
					// otherwise a generic empty-result toast appears.
					try{
						StringResponseModel smode= gson.fromJson(response,
								StringResponseModel.class);
						if(smode==null){
							return;
						}
						if(!TextUtils.isEmpty(smode.res)){
							ToastUtil.showText(getApplicationContext(), smode.res, 1000);
							return;
						}
					}catch (Exception ex) {
					}
					
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.load_file_null,
							1000);
					return;
				}
				// Only errcode "0" continues; any other code shows errmsg.
				if (!"0".equals(model.errcode)) {
					// 打印错误信息
					ToastUtil.showText(getApplicationContext(), model.errmsg,
							1000);
				} else {
					// With state "0" the server message is shown instead of opening the result.
					if ("0".equals(model.state)) {
						ToastUtil.showText(getApplicationContext(), model.errmsg,
								1000);
					} else {
						try {
							// A non-empty result URL opens BrowserActivity together with the saved
							// photo path; an empty URL or any exception shows the empty-URL toast.
							String imgUrl = model.res.url;
							if(!TextUtils.isEmpty(imgUrl)){
								Intent intent = new Intent(BrushGameCameraActivity.this, BrowserActivity.class);
								intent.putExtra("BROWSER_URL_INFO", imgUrl);
								intent.putExtra("SHAREIMAGPATH", ImaggPath);  
								startActivity(intent);
							}else{
								ToastUtil.showResToastDuration(getApplicationContext(), R.string.face_result_url_empty,
										1000);
							}
						} catch (Exception ex) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.face_result_url_empty,
									1000);
						}
						try {
							// Caches the raw response under the request URL; cache failures are
							// ignored.
							AppDatabaseHelper.getInstance(getApplicationContext())
									.saveInterfaceCache(url, response);
						} catch (Exception e) {
						}
					}
				}
			}

			@Override
			public void onStart() {
				isLoading = true;
			}

		});
	}
	
	/**
	 * 初始化转盘大小
	 */
	private void initZhuanpan() {
		// Dial side equals screen width minus 40 dp, matching the 20 dp left margin in
		// setZhuanpanSize so the dial is centred; e.g. 1080 px at density 3 gives 960.
		int sWidth = AppUtils.getScreenWidth(this);
		int size = sWidth - AppUtils.dpToPx(40, this);
		setZhuanpanSize(size);
	}
	
	/**
	 * 读取图片的旋转角度
	 * 
	 * @param srcPath
	 * @return
	 * 
	 */
	public static int readPictureDegree(String srcPath) {
		// Converts the EXIF orientation tag to degrees; a missing tag, unknown value or
		// IOException gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(srcPath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * 关闭相机
	 */
	private void releseCamera() {
		// Releases the camera and clears the holder reference; safe to call repeatedly because
		// both are null-checked.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		if (holder != null) {
			holder = null;
		}
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Rotation by plus or minus 90 swaps the output's width and height, which the crop in
		// onPictureTaken relies on.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 保存图片
	 */
	public static String saveToSDCard1(byte[] data) throws IOException {
		// The name has one-second resolution, so two saves in the same second use the same file.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String str = simpleDateFormat.format(date); // 将日期转成yyyyMMddHHmmss格式的字符串
		String filename = str + "a.jpg"; // 以拍照时间+a.jpg格式命名文件
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/finger/"); // 创建文件对象，并将路径设置为：存储卡路径/finger/
		if (!file.exists()) { // 如果目录不存在
			// mkdir creates only the last directory level.
			file.mkdir(); // 创建文件夹
		}
		file = new File(file, filename); // 设置文件名称
		String filePath = file.getAbsolutePath(); // 获取文件路径
		FileOutputStream outputStream = new FileOutputStream(file); // 创建文件输出流，指向file，即我们创建的“/finger/时间a.jpg”
		// The stream is closed in finally even if the write fails, and the exception still
		// propagates.
		try {
			outputStream.write(data); // 将data写入输出流
		} finally {
			outputStream.close(); // 关闭输出流
		}
		return filePath;
	}

	private Bitmap scaleBitmep(Bitmap bitMap,float scale) {  
		    Matrix matrix = new Matrix();  
		    matrix.postScale(scale, scale);  
		    // Returns a new bitmap scaled by the same factor on both axes.
		    Bitmap newBitmap = Bitmap.createBitmap(bitMap,0,0, bitMap.getWidth(),bitMap.getHeight(), matrix, true);  

		    return newBitmap;  
		}  
	
	// 设置相机显示方向
	private void setCameraDegree() {
		// A front camera uses its sensor-based degree; any other camera uses the display-based
		// one. Requires a non-null camera.
		int cameraDegree = getPreviewDegree(this);
		if (cameraPosition == FindFrontCamera()) {
			camera.setDisplayOrientation(getFrontDegree());
		} else {
			camera.setDisplayOrientation(cameraDegree);
		}
	}

	private void setEmptyBg(){
		// Pipeline: crop the background to the screen ratio, scale it to screen width, then punch
		// the circle; this also sets circleW and bgEmptyPicHei.
		Bitmap emptyBgPi = ((BitmapDrawable)getResources().getDrawable(R.drawable.face_bg_empty)).getBitmap();
		Bitmap bitmap =  getScreenPiBitmap(emptyBgPi);
		float scale = AppUtils.getScreenWidth(this)/(float)bitmap.getWidth();
		bitmap =  scaleBitmep(bitmap,scale);
		bitmap = getEmptyCentyBitmap(bitmap,100);
		ivBgCamera.setImageBitmap(bitmap);
	}
	
	/**
	 * 设置转盘大小
	 */
	private void setZhuanpanSize(int size) {
		// The cast requires the dial layer's parent to be a FrameLayout. Its top margin equals the
		// circle's top offset in getEmptyCentyBitmap, so the dial sits over the hole.
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) rlZhuanpanLayer
				.getLayoutParams();
		params.width = size;
		params.height = size;
		float top = (getResources().getDimension(R.dimen.space_50) + AppUtils.dpToPx(0, this));
		params.setMargins(AppUtils.dpToPx(20, this), (int)top, 0, 0);
		rlZhuanpanLayer.setLayoutParams(params);
	}
	
	final void shwoProgress() {
		// Reuses an existing dialog and only creates one after hideProgress cleared it.
		if (lDialog == null) {
			lDialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		}
		lDialog.show();
	}
	
	/**
	 * 转盘转动
	 */
	final void startAnim() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.zhuanpan);
		LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
		anim.setInterpolator(lin);
		ivZhuanpan.startAnimation(anim);
		// Tag true marks the dial as spinning; the touch handler reads it back as a Boolean.
		ivZhuanpan.setTag(true);
	}
	
	final void startScanAnim() {
		float top = getResources().getDimension(R.dimen.space_50);
		// Moves the scan line vertically from top-10 to 2*top+circleW, e.g. top 150 and circleW
		// 900 gives 140 to 1200, repeating forever over 3 seconds.
		TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,
				0f,Animation.ABSOLUTE,top-10,Animation.ABSOLUTE,
				top*2+circleW);
		LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
		anim.setInterpolator(lin);
		anim.setDuration(3000); 
		anim.setRepeatCount(-1);
		vScanLine.startAnimation(anim);
	}
	
	//水平镜像
	public Bitmap convertBmp(Bitmap bmp){  
		int w = bmp.getWidth();  
		int h = bmp.getHeight(); 
	
		Matrix matrix = new Matrix(); 
		// A scale of -1 on x mirrors the image horizontally.
		matrix.postScale(-1f, 1f);
		return Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true); 
	} 
	
	/* 用圆图片 */
	public Bitmap getEmptyCentyBitmap(Bitmap bitmap, float pixels) {   
		// Circle top offset, the same value setZhuanpanSize uses for the dial margin.
		float top = getResources().getDimension(R.dimen.space_50) + AppUtils.dpToPx(0, this);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),  
                Bitmap.Config.ARGB_8888); // 创建一个和原始图片一样大小的位图  
        Canvas canvas = new Canvas(output); // 创建画布  
        final int color = 0xff424242;
        final Paint paint = new Paint();  
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        final RectF rectF = new RectF(rect);  
        paint.setAntiAlias(true); // 设置画笔无锯齿  
  
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas  
        paint.setColor(color);  
        // Circle diameter is bitmap width minus 60 dp, centred horizontally, e.g. 1080 px at
        // density 3 gives 900 centred at x 540.
        circleW  = bitmap.getWidth() - AppUtils.dpToPx(60, this);
        canvas.drawCircle(bitmap.getWidth()/2,(int)(top+circleW/2), circleW/2, paint);  
        // SRC_OUT keeps bitmap pixels only where the circle was not drawn, leaving the circle
        // transparent so the preview shows through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, rect, rect, paint); // 以Mode.SRC_OUT模式合并bitmap和已经draw了的Circle  
        bgEmptyPicHei = bitmap.getHeight();
        return output;  
  
	} 
	
	public void saveIconBitmap(Bitmap bt, String path) {
		// Returns without writing when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
		} else {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			try {
				// A failed create is only logged; the exists check below then skips writing.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (file.exists()) {
			try {
				FileOutputStream outStream = new FileOutputStream(file);
				// The PNG format ignores the quality value. The stream is flushed only when
				// compression succeeds, and is always closed.
				try {
					if (bt.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
						outStream.flush();
					}
				} finally {
					outStream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
		
	public int getStatusBarHeight() { 
		  int result = 0;
		  // Looks up the system status bar dimension by name and returns 0 if it is absent.
		  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");  
		  if (resourceId > 0) {  
		   result = getResources().getDimensionPixelSize(resourceId);
		  } 
		  return result;
		}

	/**
	 * 在这个函数里上传图片
	 */
	public void upLoadGameImg(String url){
		// The configuration is loaded before each call; on success the returned path becomes the
		// file name for initNetData, and on failure only the dialog is hidden.
		OssHelper.getInstance().loadConfig(this);
		OssHelper.getInstance().downloadFile(this, url, 0, new StringIntResulCallback() {
			@Override
			public void onStringResul(String resultPath, int key, boolean success) {
				if(success){
					DebugLog.log(resultPath);
                	initNetData(true,resultPath);
				}else{
					DebugLog.log(resultPath);
					hideProgress();
				}
			}
		});
	}
}
