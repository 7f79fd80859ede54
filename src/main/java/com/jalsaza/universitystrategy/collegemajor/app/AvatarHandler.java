/*
 * Applies avatar bitmaps sent by the avatar loading threads. For message 0 it sets a non-null
 * bitmap on the header's circle view. It is created as an activity field, so its messages are
 * handled on the activity's main thread.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AvatarHandler extends Handler {
	final CommunityUserCenterActivity activity;
	AvatarHandler(CommunityUserCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.mViewCommunityCircle != null) {
				Bitmap bit = (Bitmap)msg.obj;
				if (bit != null) {
					activity.mViewCommunityCircle.setImageData(bit);
				}
			}
			break;
		}
	}
}
