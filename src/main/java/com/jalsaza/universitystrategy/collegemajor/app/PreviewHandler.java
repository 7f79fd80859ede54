/*
 * Handles the what == 1 messages from MyPagerAdapter by wrapping the loaded ImageView in a
 * PhotoViewAttacher for zooming, where a tap finishes the activity. activity.mAttacher is replaced
 * on every message, so it refers to the most recently loaded image; other codes are ignored, and
 * exceptions are only printed.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.photo.photoview.PhotoViewAttacher;

class PreviewHandler extends Handler {
	final CommunityPreviewPicActivity activity;

	PreviewHandler(CommunityPreviewPicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			case 1:
				final ImageView image = (ImageView) msg.obj;
				if (image != null) {
					activity.mAttacher = new PhotoViewAttacher(image);
					activity.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

						@Override
						public void onViewTap(View view, float x, float y) {
							activity.finish();

						}

					});
				}

				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
