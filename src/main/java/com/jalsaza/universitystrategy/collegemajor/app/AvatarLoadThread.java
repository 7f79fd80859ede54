/*
 * Fetches the bitmap for the activity's see_user_pic through the ImageLoader singleton on a
 * background thread. When a bitmap comes back, it is passed to the activity's handler as message 0
 * so the view is updated on the UI thread. A null bitmap sends nothing.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Bitmap;
import android.os.Message;

import com.jalsaza.universitystrategy.collegemajor.util.ImageLoader;

class AvatarLoadThread extends Thread {
	final CommunityUserCenterActivity activity;
	AvatarLoadThread(CommunityUserCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Bitmap bitmap = ImageLoader.getInstance().getBitmap(activity.see_user_pic);
		if (bitmap != null) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = bitmap;
			activity.mHandler.sendMessage(msg);
		}
	}
}
