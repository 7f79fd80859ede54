/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity. A plain request from WeChat
 * brings up this app's launch activity. A message to show pops its extension text in a toast, but
 * only when it carries an app-extend object. The share callbacks from PlatformActionListener are
 * accepted but do nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.util.HashMap;

public class WXEntryActivity extends WechatHandlerActivity implements PlatformActionListener {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 收到微信请求时启动本应用
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// The intent is the package manager's launcher entry for this app's own package, so it
		// opens whichever activity the manifest marks as the launcher.
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 显示微信传来的扩展信息
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
	}

}
