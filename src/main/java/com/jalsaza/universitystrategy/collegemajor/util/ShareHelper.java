/*
 * Sends content to ShareSDK platforms: WeChat chat, WeChat Moments, Sina Weibo, QQ and QZone. Each
 * method builds the platform, clears its stored account, attaches the caller's listener, fills the
 * platform's share parameters and shares; results reach only that listener. Tag picks the image
 * source: 0 gives a URL or a default image, 1 gives a local file path. For WeChat, Weibo, QQ and
 * QZone, any other tag value sets no image. Most methods show a toast instead of sharing when the
 * platform's client app is missing.
 */
package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

public class ShareHelper {

    /**
     * 分享到微信方法
     * @param context
     * @param listener
     * @param shareType
     * @param title
     * @param text
     * @param imagePath
     * @param imageUrl
     * @param url
     * @param tag 0:直接赋值  1:生成文件并赋路径值
     */
	public void shareToWechat(Context context, PlatformActionListener listener, int shareType, String title, String text, String imagePath, String imageUrl, String url, int tag){
		Wechat.ShareParams sp = new Wechat.ShareParams();
		Platform wechat = new Wechat(context);
		
		// Removing the stored account makes each share start without a cached authorization.
		wechat.getDb().removeAccount();
		wechat.setPlatformActionListener(listener);
		sp.setShareType(shareType);
		sp.setTitle(title);
		sp.setText(text);
        // With tag 0, an empty imageUrl falls back to the bundled share_logo bitmap; tag 1 builds
        // a 100×100 local icon from imageUrl and shares its path.
        if(tag == 0){
            if(TextUtils.isEmpty(imageUrl)){
                sp.setImageData(BitmapFactory.decodeResource(context.getResources(),R.drawable.share_logo));
            }else{
                sp.setImageUrl(imageUrl);
            }
        }else if(tag == 1){
            sp.setImagePath(AppUtils.createShareIconPath(imageUrl, 100, 100, 3));
        }

		sp.setUrl(url);
		wechat.SSOSetting(true);
		// Without the WeChat client only a one-second toast appears, and the listener gets no
		// callback from this call.
		if (!wechat.isClientValid()) {
			ToastUtil.showText(context, "请先安装微信", 1000);
		}else{
			wechat.share(sp);
		}
	}
	
	/**
	 * 分享到新浪微博的方法
	 * @param context
	 * @param listener
	 * @param text
	 * @param imagePath
	 * @param imageUrl
	 * @param tag
	 */
	public void shareToWeibo(Context context,PlatformActionListener listener,String text, String imagePath, String imageUrl,int tag){
		Platform sinaWeibo = new SinaWeibo(context);
		
		sinaWeibo.getDb().removeAccount();
		sinaWeibo.setPlatformActionListener(listener);
		SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
		// Here imageUrl is only appended to the text through AppUtils.appendWithLimit and is never
		// used as an image.
		text = AppUtils.appendWithLimit(text, imageUrl);
		shareParams.setText(text);
		
        // Here imagePath is the image source. With tag 0 an empty value uses the cached
        // iconpic.jpg and a non-empty one is sent as an image URL; tag 1 sends it as a local path.
        if(tag == 0){
            if(TextUtils.isEmpty(imagePath)){
                shareParams.setImagePath(AppUtils.getCachedImagePath("iconpic.jpg"));
            }else{
                shareParams.setImageUrl(imagePath);
            }
        }else if(tag == 1){
            shareParams.setImagePath(imagePath);
        }
		sinaWeibo.SSOSetting(false);
		if(!sinaWeibo.isClientValid()){
			ToastUtil.showText(context, "请先安装新浪微博", 1000);
		}else{
			sinaWeibo.share(shareParams);
		}
	}
	
	/**
	 * 分享到QQ
	 * @param context
	 * @param listener
	 * @param title
	 * @param titleUrl
	 * @param text
	 * @param imagePath
	 * @param imageUrl
	 */
	public void shareToQQ(Context context,PlatformActionListener listener,String title,String titleUrl,String text,String imagePath,String imageUrl,int tag){
		Platform qq = new QQ(context);
		qq.getDb().removeAccount();
		qq.setPlatformActionListener(listener);
		QQ.ShareParams shareParams = new QQ.ShareParams();
		shareParams.setTitle(title);
		shareParams.setTitleUrl(titleUrl);
		shareParams.setText(text);
		
        // Tag 0 treats imagePath as a URL or falls back to the cached iconpic.jpg, while tag 1
        // builds a 100×100 local icon from it.
        if(tag == 0){
            if(TextUtils.isEmpty(imagePath) ){
                shareParams.setImagePath(AppUtils.getCachedImagePath("iconpic.jpg"));
            }else{
                shareParams.setImageUrl(imagePath);
            }
        }else if(tag == 1){
            shareParams.setImagePath(AppUtils.createShareIconPath(imagePath, 100, 100, 3));
        }
        
		// The imageUrl argument is sent as the share's link URL.
		shareParams.setUrl(imageUrl);
		qq.SSOSetting(false);
		if(!qq.isClientValid()){
			ToastUtil.showText(context, "请先安装腾讯QQ", 1000);
		}else{
			qq.share(shareParams);
		}
	}

	/**
	 * 分享到QQ空间
	 * @param context
	 * @param listener
	 * @param title
	 * @param titleUrl
	 * @param text
	 * @param imagePath
	 * @param imageUrl
	 * @param site
	 * @param siteUrl
	 */
	public void shareToQZone(Context context,PlatformActionListener listener,String title,String titleUrl,String text, String imagePath, String imageUrl, String site,String siteUrl,int tag){
		Platform qq = new QQ(context);
		// QZone sharing is gated on the QQ client being installed.
		if(!qq.isClientValid()){
			ToastUtil.showText(context, "请先安装QQ空间", 1000);
		}else{
			Platform qzone = new QZone(context);
			qzone.getDb().removeAccount();
			qzone.setPlatformActionListener(listener);
			QZone.ShareParams sp = new QZone.ShareParams();
			if (!TextUtils.isEmpty(title)) {
				// Title is capped at 200 characters and text at 599 before sharing.
				if(title.length()>200){
					title=title.substring(0, 200);
				}
			}
			if (!TextUtils.isEmpty(text)) {
				if(text.length()>599){
					text=text.substring(0, 599);
				}
			}
			// Title, titleUrl, text, site and siteUrl must be non-null here, since each one is
			// trimmed.
			sp.setTitle(title.trim());
			sp.setTitleUrl(titleUrl.trim());
			sp.setText(text.trim());
            
			if(tag == 0){
			    if (TextUtils.isEmpty(imagePath)) {
			        String defaultPath = AppUtils.getCachedImagePath("iconpic.jpg");
			        // The default path is set only when it is non-blank, so a missing cached icon
			        // leaves the share with no image.
			        if (!TextUtils.isEmpty(defaultPath.trim())) {
			            sp.setImagePath(defaultPath.trim());
			        }
			    }else if (!TextUtils.isEmpty(imagePath.trim())){
			        sp .setImageUrl(imagePath.trim());
			    }
			}else if(tag == 1){
                String path = AppUtils.createShareIconPath(imagePath, 100, 100, 3);
                // The generated icon path is used only when it is non-blank.
                if(!TextUtils.isEmpty(path.trim())){
                    sp.setImagePath(path.trim());
                }
            }
			sp.setSite(site.trim());
			sp.setSiteUrl(siteUrl.trim());
			qzone.SSOSetting(true);
			qzone.share(sp);
		}
	}

	/**
	 * 分享到微信朋友圈方法
	 * @param context
	 * @param listener
	 * @param shareType
	 * @param title
	 * @param text
	 * @param imagePath
	 * @param imageUrl
	 * @param url
	 */
	public void shareToWechatMoments(Context context,PlatformActionListener listener,int shareType,String title,String text,String imagePath,String imageUrl,String url,int tag){
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		Platform wechatMoments = new WechatMoments(context);
		wechatMoments.getDb().removeAccount();
		wechatMoments.setPlatformActionListener(listener);
		sp.setShareType(shareType);
		sp.setTitle(title);
		sp.setText(text);
        // Here any tag other than 0 uses a generated 100×100 local icon built from imageUrl.
        if(tag == 0){
            if(TextUtils.isEmpty(imageUrl)){
                sp.setImageData(BitmapFactory.decodeResource(context.getResources(),R.drawable.share_logo));
            }else{
                sp.setImageUrl(imageUrl);
            }
        }else{
            sp.setImagePath(AppUtils.createShareIconPath(imageUrl, 100, 100, 3));
        }
		sp.setUrl(url);
		wechatMoments.SSOSetting(true);
		wechatMoments.share(sp);
	}
}
