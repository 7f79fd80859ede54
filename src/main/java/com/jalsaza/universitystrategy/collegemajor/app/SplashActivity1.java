/*
 * Shows a splash screen with a five-second countdown, then opens MainActivity. onCreate sets up
 * views, listeners, HTTP and image-loader config and request headers, starts a background
 * countdown thread, and loads a logo image whose callback, on success or failure, posts to
 * mSplash1Handler, which shows the normal content and requests the splash info. The parsed
 * response drives the ad click (browser) and the share popup, and sets ApiUrls.webBaseUrl. The
 * countdown thread and the handler share lastTime and isPauseLastTime: the share popup pauses
 * counting, its dismissal resumes it, and stopThread ends it before exits.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringImageViewResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SplashInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏页
 *
 */
public class SplashActivity1 extends mBaseActivity implements OnClickListener, IShareListener {
	public static final int Handler_Countdown = 1;//更新倒计时
	public static final int Handler_LoadAdImage = 2;//广告图加载完成
	public static int Handler_CheckVersion_Over = 0;

	private RelativeLayout rlContent, rlAdRoot;//正常的背景，广告背景；
	private ImageView ivClose;

	private SplashInfoResponseModel response = null;
	private ImageView ivBg = null;
	private ImageView ivBgtemp = null;
	private LinearLayout llShare = null;
	private PopupWindow shareLoginPop = null;

	/**
	 * Volatile because the UI thread writes it and the countdown thread reads it every second;
	 * while true the thread keeps posting the same value without decrementing.
	 */
	volatile boolean isPauseLastTime = false;

	/**
	 * Seconds left; only the countdown thread decrements it, so the 0 tick arrives about five
	 * seconds after start unless paused.
	 */
	int lastTime = 5;
	TextView tvTime = null;
	private Thread lastTimethread = null;

	/**
	 * Created in a field initializer on the UI thread, so ticks posted from the countdown thread
	 * update tvTime on the UI thread.
	 */
	Handler mSplash1Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case Handler_Countdown:
						// 倒计时到 0 时关闭闪屏页
						if (!"0".equals(msg.obj.toString())) {
							tvTime.setText(msg.obj.toString());
						} else {
							try {
								close();
							} catch (Exception e1) {

							}
						}
						break;
					// Posted by the logo-image callback whether loading succeeded or not; msg.obj
					// is not read here, so both cases show the normal content and fetch splash
					// data.
					case Handler_LoadAdImage:
						try {
							setShowAdRoot(false);
							initData();
						} catch (Exception e) {
							ToastUtil
								.showResToastDuration(getApplicationContext(), R.string.err_server_down, 1000);
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Shared exit for countdown end, tvOpen and every share result: drops the popup, stops the
	 * countdown, opens MainActivity.
	 */
	final void close() {
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
		stopThread();
		Intent i = new Intent(SplashActivity1.this, MainActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * The body is parsed twice: first as InterfaceResponseBase to check errcode, then, only when
	 * errcode is "0", as SplashInfoResponseModel via setResponse. Network errors, parse errors and
	 * non-zero codes only toast, and the countdown carries on regardless.
	 */
	final void initData() {
		HttpUtil.getString(ApiUrls.startApiUrl,
			new RequestCallback() {

				@Override
				public void onStart() {

				}

				@Override
				public void onFinsh() {

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.err_server_not_response, 1000);
				}

				@Override
				public void onResponse(String response) {
					InterfaceResponseBase responseBase;
					try {
						// @formatter:off
						responseBase = HttpUtil.getGson().fromJson(response, InterfaceResponseBase.class);
						// @formatter:on
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.err_parse_server, 1000);
						return;
					}
					if (responseBase == null) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.err_parse_server, 1000);
						return;
					}

					if ("0".equals(responseBase.errcode)) {
						try {
							setResponse(response);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.err_result_server, 1000);
						}
					} else {
						ToastUtil.showText(getApplicationContext(), responseBase.errmsg, 1000);
					}
				}
			});
	}

	/**
	 * HttpUtil.init runs before setBaseHttpClientHeader adds headers, and both run in onCreate
	 * before the image callback can trigger initData, so that request is made after the headers
	 * are added.
	 */
	private void initDataConfig() {
		try {
			MobclickAgent.setCatchUncaughtExceptions(true);// 捕获异常
		} catch (Exception e) {

		}
		HttpUtil.init(getApplicationContext());//初始化,Volley
		AppUtils.initImageLoader(getApplicationContext());
		setBaseHttpClientHeader();


	}

	private void initLayout() {
		rlContent = (RelativeLayout) findViewById(R.id.rlContent);
		rlAdRoot = (RelativeLayout) findViewById(R.id.rlAdRoot);
		llShare = (LinearLayout) findViewById(R.id.llShare);
		ivBg = (ImageView) findViewById(R.id.ivBg);
		ivBgtemp = (ImageView) findViewById(R.id.ivBgtemp);

		tvTime = (TextView) findViewById(R.id.tvTime);
		ivClose = (ImageView) findViewById(R.id.ivClose);


	}

	private void initListener() {
		findViewById(R.id.tvOpen).setOnClickListener(this);
		llShare.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivBg.setOnClickListener(this);
	}

	/**
	 * Without splash data there is nothing to share, so the share entry is hidden and counting
	 * resumes. With no network it returns without pausing; otherwise the popup pauses the
	 * countdown until dismissed, when OnPopClose resumes it.
	 */
	private void initShowSharePop() {
		try {
			if (response == null || response.res == null) {//没有数据了就关闭这个接口;
				isPauseLastTime = false;
				llShare.setVisibility(View.GONE);
				return;
			}

			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.msg_no_net_work, 1000);
				return;
			}
			// @formatter:off
			shareLoginPop = getShareLogin(this);
			shareLoginPop.showAtLocation((View) findViewById(R.id.rlSplash1Root), Gravity.CENTER, 0, 0);
			// @formatter:on

			shareTitle = response.res.img_title;
			shareImage = response.res.image;

			shareLoginPop.setOnDismissListener(new OnDismissListener() {// 监听销毁事件,恢复计时;

				@Override
				public void onDismiss() {
					OnPopClose();
				}
			});

			isPauseLastTime = true; //暂停计时;
			shareLoginPop.update();
		} catch (Exception e) {

		}
	}

	/**
	 * 开始时间计时,倒计时
	 */
	private void initStartLastTime() {
		isPauseLastTime = false;
		// Trace: posts 5, sleeps one second, decrements; posts 4 and so on until it posts 0,
		// decrements to -1 and the loop ends. While paused the same value is reposted each second;
		// an interrupt during sleep ends the thread.
		lastTimethread = new Thread() {
			@Override
			public void run() {
				while (lastTime >= 0) {
					Message msg = Message.obtain();
					msg.what = Handler_Countdown;
					msg.obj = lastTime;
					mSplash1Handler.sendMessage(msg);
					try {
						sleep(1000);
					} catch (Exception e) {
						return;
					}
					if (!isPauseLastTime) {
						lastTime -= 1;
					}
				}
			}
		};
		lastTimethread.start();
	}

	/**
	 * Like close() but without dismissing the popup; used by ivClose.
	 */
	private void jump() {
		stopThread();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * With no window focus and no wait pending it only sets waitingOnRestart; onRestart calls here
	 * again once that flag is set, and that call opens MainActivity.
	 */
	private void jumpWhenCanClick() {
		Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
		if (this.hasWindowFocus() == false && waitingOnRestart == false) {
			waitingOnRestart = true;
		} else {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

	private void openAD() {
		if (response == null || response.res == null || TextUtils.isEmpty(response.res.href)) {
			return;
		}

		// close() already starts MainActivity and finishes this page; the browser is started
		// after it.
		close();

		stopThread();
		Intent i = new Intent(this, BrowserActivity.class);
		i.putExtra("BROWSER_URL_INFO", response.res.href);
		startActivity(i);
	}

	/**
	 * ApiUrls.webBaseUrl is static, so the api_domain from this response is what any later reader
	 * of that field gets.
	 */
	final void setResponse(String rs) {
		try {
			// @formatter:off
			response = HttpUtil.getGson().fromJson(rs, SplashInfoResponseModel.class);
			// @formatter:on
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.err_parse_server, 1000);
			return;
		}

		if (response != null) {//api
			ApiUrls.webBaseUrl = response.res.api_domain;

		}
	}

	/**
	 * The two roots are shown one at a time; the image-load message calls this with false to
	 * reveal the normal content.
	 */
	final void setShowAdRoot(boolean show) {
		if (show) {
			rlAdRoot.setVisibility(View.VISIBLE);
			rlContent.setVisibility(View.GONE);
		} else {
			rlAdRoot.setVisibility(View.GONE);
			rlContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Setting the pause flag first stops decrements even if the interrupt lands outside sleep; the
	 * interrupt flag then makes the next sleep throw and the thread return.
	 */
	private void stopThread() {
		try {
			isPauseLastTime = true;
			if (lastTimethread != null) {
				lastTimethread.interrupt();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Runs from the popup's dismiss listener; clearing the pause flag lets the countdown continue
	 * from the value it held.
	 */
	@Override
	public void OnPopClose() {// 分享界面关闭
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
		isPauseLastTime = false;
	}

	/**
	 * Each share outcome, cancel, success or error, toasts and then leaves through close().
	 */
	@Override
	public void OnShareCancel(Platform plat) {
		ToastUtil.showText(getApplicationContext(), "取消分享！", 1000);
		close();
	}

	@Override
	public void OnShareComplete(Platform plat) {
		ToastUtil.showText(getApplicationContext(), "分享成功！", 1000);
		close();
	}

	@Override
	public void OnShareError(Platform plat, String msg) {
		ToastUtil.showText(getApplicationContext(), msg, 1000);
		close();
	}

	@Override
	public void onBackPressed() {
		// Stops the countdown so a later 0 tick cannot call close() and open MainActivity after
		// leaving.
		stopThread();
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivClose:
				jump();//直接进入;
				break;
			case R.id.ivBg://屏幕一;
				openAD();
				break;
			case R.id.tvOpen://屏幕二
				close();
				break;
			case R.id.llShare:
				initShowSharePop();
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_splash1);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();

		initDataConfig();

		DebugLog.log("getSreenWid:" + AppUtils.getScreenWidth(this) + " : " + AppUtils.getScreenHeight(this));
		// The countdown starts before any splash data arrives, so the page exits on time even when
		// the request fails.
		initStartLastTime();//闪屏页倒计时;
		// ivBgtemp 加载图片 ;
		AppUtils.loadImageWithCallback(ivBgtemp, ApiUrls.appLogoUrl, new StringImageViewResulCallback() {

			@Override
			public void onStringResul(String url, ImageView iv, boolean isOK) {
				Message msg = Message.obtain();
				msg.what = Handler_LoadAdImage;
				if (isOK) {
					msg.obj = true;// 成功
					ApiUrls.betaMode = true;
				} else {
					msg.obj = false;
					ApiUrls.betaMode = false;
				}

				mSplash1Handler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		stopThread();
		// Drops queued ticks so a pending 0 tick cannot call close() after the activity is
		// destroyed.
		mSplash1Handler.removeCallbacksAndMessages(null);

		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only when betaMode is on and a wait is pending does returning to this activity go on to
		// MainActivity.
		if (ApiUrls.betaMode) {
			if (waitingOnRestart) {
				jumpWhenCanClick();
			}
		}
	}

	/**
	 * Adds the version code, app type "1" and device id as headers; an exception in any call skips
	 * the headers after it, and it is swallowed.
	 */
	public void setBaseHttpClientHeader() {
		try {
			HttpUtil.addHeader("User-Agent", "android");
			HttpUtil.addHeader("GK_VERSION", VersionUtil.getVersionCode(this) + "");
			HttpUtil.addHeader("GK_APPTYPE", "1");
			HttpUtil.addHeader("GK_UUID", new AppUtils().getDeviceUniqueId(getApplicationContext()));//手机唯一识别码

		} catch (Exception e) {

		}
	}

	/**
	 * Set by jumpWhenCanClick and read by onRestart.
	 */
	public boolean waitingOnRestart = false;


}
