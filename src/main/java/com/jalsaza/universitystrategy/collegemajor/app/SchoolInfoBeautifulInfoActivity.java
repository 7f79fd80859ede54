/*
 * Shows one image loaded from the URL passed in the intent; tapping the image or pressing back
 * closes the screen.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

//图片详情，点击图片关闭
public class SchoolInfoBeautifulInfoActivity extends mBaseActivity {

	/**
	 * Intent key carrying the image URL.
	 */
	public static String STUDENT_IMAGE_URL_FLAG = "STUDENT_IMAGE_URL_FLAG";
	
	private String studentURL = "";
	
	private ImageView ivImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_school_info_beautiful_info);

		super.onCreate(savedInstanceState);
		initIntentData();
		initLayout();

		initListener();
		
		initData();

	}
	private void initIntentData() {
		studentURL = getIntent().getStringExtra(STUDENT_IMAGE_URL_FLAG);
	}
	private void initData() {
		
		// A null or empty URL skips loading and leaves the image view as the layout defines it.
		if(!TextUtils.isEmpty(studentURL)){
			AppUtils.loadImageAlt(ivImg, studentURL);
		}
	}
	private void initLayout() {
		ivImg = (ImageView) findViewById(R.id.iv_image);
	}
	private void initListener() {
		ivImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
