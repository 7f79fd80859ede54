/*
 * Displays a swipeable set of images whose relative paths come from the "imgs" intent extra, with
 * a "current/total" label and, when "needLocation" is true, starting at the "index" extra.
 * MyPagerAdapter builds the pages from imgList and posts each loaded image to mHandler, a
 * PreviewHandler, which attaches zoom handling and keeps it in mAttacher.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.photo.photoview.PhotoViewAttacher;

import java.util.List;

public class CommunityPreviewPicActivity extends mBaseActivity implements ViewPager.OnPageChangeListener {
	List<String> imgList;
	private TextView tvLabel;
	private ViewPager vpCommunityPic;
	PhotoViewAttacher mAttacher;

	/**
	 * Created with the field, so its Handler binds to the looper of the thread that constructs the
	 * activity.
	 */
	Handler mHandler = new PreviewHandler(this);

	private int index;
	private boolean needLocation;

	/**
	 * The adapter is set only when paths were passed, and the label starts at "1/size".
	 */
	private void initData() {
		if (imgList != null) {
			vpCommunityPic.setAdapter(new MyPagerAdapter(this));
			tvLabel.setText("1/"
					+ (imgList == null ? 1 : imgList.size()));
			if (needLocation) {
				// The listener is registered before this call, so the jump reaches onPageSelected;
				// index 2 of 5 images shows "3/5".
				vpCommunityPic.setCurrentItem(index);
			}
		}
	}

	private void initIntent() {
		// A missing "imgs" extra yields null, leaving the pager empty.
		imgList = getIntent().getStringArrayListExtra("imgs");
		needLocation = getIntent().getBooleanExtra("needLocation", false);
		index = getIntent().getIntExtra("index", 0);
	}

	private void initLayout() {
		vpCommunityPic = (ViewPager) findViewById(R.id.vp_community_pic);
		tvLabel = (TextView) findViewById(R.id.tv_label);

	}

	private void initListener() {
		vpCommunityPic.setOnPageChangeListener(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_preview);
		initIntent();
		initLayout();
		initListener();
		initData();

	}

	@Override
	protected void onDestroy() {
		try {
			HttpUtil.resetRequestQueue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// The page index is 0-based, so one is added for the label.
		tvLabel.setText((index + 1) + "/"
				+ (imgList == null ? 1 : imgList.size()));
	}

}
