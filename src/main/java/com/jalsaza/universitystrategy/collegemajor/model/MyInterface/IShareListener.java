/*
 * Listener for a share popup: one method reports that it closed, and three report completion, an
 * error with a description, or cancellation for a given platform.
 */
package com.jalsaza.universitystrategy.collegemajor.model.MyInterface;

import cn.sharesdk.framework.Platform;

public interface IShareListener {
	//弹窗被关闭
	public void OnPopClose();
	
	//分享成功
	public void OnShareComplete(Platform platform); 
	
	//分享错误
	public void OnShareError(Platform platform, String desc);
	
	//分享取消
	public void OnShareCancel(Platform platform);
}
