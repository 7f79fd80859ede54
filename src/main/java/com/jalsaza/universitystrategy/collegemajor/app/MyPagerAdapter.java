/*
 * Supplies one page per image path in CommunityPreviewPicActivity.imgList. Each page is an
 * ImageView that shows the launcher icon until the image loads from ApiUrls.ossImageBaseUrl plus
 * the path; a successful load is posted as message 1 to the activity's mHandler, and tapping the
 * page finishes the activity.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringImageViewResulCallback;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

public class MyPagerAdapter extends PagerAdapter {
	final CommunityPreviewPicActivity activity;

	public MyPagerAdapter(CommunityPreviewPicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Reports zero pages when no path list was passed.
		return activity.imgList == null ? 0 : activity.imgList.size();
	}

	/**
	 * The adapter adds the view to the container itself and returns it as the page key, which is
	 * why isViewFromObject compares by identity and destroyItem removes the key as a view.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageResource(R.drawable.ic_launcher);
		String url = activity.imgList.get(position);
		// An empty path keeps the placeholder and starts no load.
		if (!TextUtils.isEmpty(url)) {
			AppUtils.loadImageWithCallback(
					image,
					ApiUrls.ossImageBaseUrl + url,
					new StringImageViewResulCallback() {

						@Override
						public void onStringResul(String imageUrl, ImageView imageView,
								boolean isSucess) {
							if (isSucess) {
								// The loaded view is handed to mHandler rather than wrapped here,
								// so PhotoViewAttacher is created on the handler's thread.
								Message msg = Message.obtain();
								msg.what = 1;
								msg.obj = imageView;
								activity.mHandler.sendMessage(msg);
							}

						}

					});
		}
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						activity.finish();

					}
				});

			}
		});
		((ViewPager) container).addView(image);
		return image;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
