package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.ClickGuard;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.RightButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class BrowserActivity extends mBaseActivity implements OnClickListener,
		IShareListener {
	//webview 地址
	public static final String BROWSER_URL_INFO="BROWSER_URL_INFO";
	//分享默认图片
	public static final String BROWSER_SHAREIMAGPATH="SHAREIMAGPATH";
	public static String BROWSER_ISPUSH = "BROWSER_ISPUSH_FLAG";

	
	MyAppTitle mNewAppTitle;

	private WebView mWebView;
	String mTitle = "";
	
	private PopupWindow shareLoginPop;
	
	private String shareImagePath="";//分享图片地址
	private String mWebUrl="";
	private String pushFlag = "notPush";


	/**
	 * Keeps the title bar and mTitle in step with the page's title; mTitle becomes the share
	 * title.
	 */
	WebChromeClient wvcc = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			mNewAppTitle.setAppTitle(title);
			mTitle = title;
		}
	};

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.tool_browser_activity);
		super.onCreate(savedInstanceState);
		
		// If the extra is absent, pushFlag becomes null and overwrites the "notPush" default;
		// onBackPressed handles null.
		pushFlag = getIntent().getStringExtra(BROWSER_ISPUSH);
		shareImagePath=getIntent().getStringExtra(BROWSER_SHAREIMAGPATH);
		mWebUrl=getIntent().getStringExtra(BROWSER_URL_INFO);
		// Without a URL the screen finishes right away and no views are set up, so mWebView stays
		// null.
		if (TextUtils.isEmpty(mWebUrl)) {
			ToastUtil.showText(this, "数据错误", 1000);
			finish();
		}else {
			initLayout();
			initListener();
			setMyAppTitle();
			loadUrl();
			
		}
		

	}

	private void initLayout() {
		mWebView = (WebView) findViewById(R.id.mWebView);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	private void initListener() {

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("gaokao://") != -1 && url.indexOf("type=") != -1) {
					url = url.replace("gaokao://", "");
					url = url.replace(" ", "");
					url = url.replace("type=", "");
					int ampIndex = url.indexOf("&");
					String type = url.substring(0, ampIndex == -1 ? url.length() : ampIndex)
							.toLowerCase();

					if ("schoolinfo".equals(type)) {
						String id = url.substring(
								url.indexOf("id=") + 3, url.length());

						Intent intent = new Intent(BrowserActivity.this,
								SchoolInfoActivity.class);
						intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, id);

						startActivity(intent);

					}
					// gaokao links are always consumed, so the WebView never tries to load them;
					// types other than schoolinfo simply do nothing.
					return true;
				} else if (url.contains("shualian_share")) {
					// 分享
					String shareUrl = url;
					// The part after the last "/" must be non-empty; a share link ending in "/"
					// falls through and loads like any other page.
					String shareID = url.substring(shareUrl.lastIndexOf("/") + 1);
					if (!TextUtils.isEmpty(shareID)) {
						String sharetitle = mTitle;
						String shareContent = "";
						String shareNotDownADRESS = url;
						shareFace(sharetitle, shareContent,shareNotDownADRESS);
						return true;
					}
				}
				// Reached for every ordinary navigation; the right button gets the label "返回", and
				// tapping it reloads the first URL, then blanks the button and removes its
				// listener.
				mNewAppTitle = (MyAppTitle) findViewById(R.id.appTitle);
				mNewAppTitle.setRightButton(true, "返回", 0);
				mNewAppTitle.setOnRightButtonClickListener(new RightButtonListener() {
					
					@Override
					public void OnRightButtonClick(View v) {
						loadUrl();
						mNewAppTitle.setRightButton(true, ApiUrls.indentSpaces, 0);
						mNewAppTitle.setOnRightButtonClickListener(null);
					}
				});
				mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
					
					@Override
					public void onLeftButtonClick(View v) {
						onBackPressed();
					}
				});
				// Returning the default result lets the WebView load the link itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

	}

	final void loadUrl() {
		// Sets the chrome client on every load, so titles keep updating after the right button
		// reloads the page.
		mWebView.setWebChromeClient(wvcc);
		mWebView.loadUrl(mWebUrl);
	}

	private void setMyAppTitle() {
		mNewAppTitle = (MyAppTitle) findViewById(R.id.appTitle);
		mNewAppTitle.initViewsVisible(true, false, true, false, true);
		mNewAppTitle.setRightButton(true, ApiUrls.indentSpaces, 0);
		mNewAppTitle.setOnLeftButtonClickListener(new LeftButtonListener() {

			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}

		});
	}

	/**
	 * 分享
	 */
	final void shareFace(String shareTitle,String shareText,String shareNotDownADRESS) {

		// Without a network connection only a toast is shown and no popup opens.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.request_net_hint, 1000);
			return;
		}
		
		// These inherited share fields are assigned before getShareLogin builds the popup.
		this.shareTitle=shareTitle; 
		this.shareNotDownADRESS=shareNotDownADRESS; 
		this.shareImage=shareImagePath;
		this.shareNewAppTitle=ApiUrls.appSlogan; 
		
		opreateType = 1;
		shareLoginPop = getShareLogin(this);
		shareLoginPop.showAtLocation((View) findViewById(R.id.mBaseView),
				Gravity.CENTER, 0, 0);
		shareLoginPop.update();
	}

	@Override
	public void onClick(View v) {
		// Apart from the rapid-click check, clicks are not handled.
		if (ClickGuard.isRapidClick())
			return;
	}

	@Override
	public void OnShareComplete(Platform plat) {
		// 成功
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "分享成功！", 1000);
	}

	@Override
	public void OnShareError(Platform plat, String err) {
		// 错误
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), err, 1000);

	}

	@Override
	public void OnShareCancel(Platform plat) {
		// 取消
		OnPopClose();
		ToastUtil.showText(getApplicationContext(), "取消分享！", 1000);
		// Only the cancel path also hides the loading-failure view.
		getLoadingFailreView().hide();

	}

	@Override
	public void OnPopClose() {
		if (shareLoginPop != null) {
			shareLoginPop.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		// The WebView is hidden and destroyed before super.onDestroy, and only if setup ran.
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			mWebView.destroy();
		}
		super.onDestroy();
	}


	@Override
	public void onResume() {
		mWebView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mWebView.onPause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back never steps through the WebView's history; it leaves the screen, first starting
		// MainActivity when pushFlag is "isPush".
		if(pushFlag != null ){
			if(pushFlag.equals("isPush")){
				startActivity(new Intent(this,MainActivity.class));
				finish();
			}else{
				finish();
			}
		}else{
			finish();
		}

	}
}
