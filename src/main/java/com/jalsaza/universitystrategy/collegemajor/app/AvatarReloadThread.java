/*
 * Does the same fetch as the first avatar load, started after updateData has replaced see_user_pic
 * with the avatar from the server. The field is read when run executes, not when the thread is
 * created. A found bitmap goes to the activity's handler as message 0.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Bitmap;
import android.os.Message;

import com.jalsaza.universitystrategy.collegemajor.util.ImageLoader;

class AvatarReloadThread extends Thread {
	final CommunityUserCenterActivity activity;
	AvatarReloadThread(CommunityUserCenterActivity activity) {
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
