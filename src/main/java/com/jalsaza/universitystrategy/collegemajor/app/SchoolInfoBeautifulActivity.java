/*
 * Presents two list screens for one school as swipeable pages. A LocalActivityManager starts
 * SchoolInfoBeautifulListActivity1 twice with the same uni id but different type extras, and each
 * one's decor view becomes a ViewPager page. Tapping tvHua or tvCao and swiping both go through
 * openXiaoHua/openXiaoCao, so label styling and the current page stay in step. onDestroy empties
 * the page views and then destroys the embedded activities through the manager.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.EverydayListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 院花,院草展示
 */
public class SchoolInfoBeautifulActivity extends mBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	TextView tvHua, tvCao;

	ViewPager vpContent;

	/**
	 * Created first in onCreate, since initData needs it to start the embedded screens and
	 * onDestroy uses it to destroy them.
	 */
	LocalActivityManager manager = null; // 管理列表子项内嵌的activity

	private ArrayList<View> list;

	private String uni_id = "";
	
	/**
	 * Intent key under which the caller passes the school id as a string.
	 */
	public static String UNI_ID_FLAG = "UNI_ID_FLAG";

	
	boolean isLoading = false;

	EverydayListResponseModel response;

	int total = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.manager = new LocalActivityManager(this, true);
		// Passes the saved state on to the embedded activities.
		this.manager.dispatchCreate(savedInstanceState);

		setContentView(R.layout.activity_school_info_beautiful);

		super.onCreate(savedInstanceState);
		
		initIntentData();
		
		initLayout();

		initListener();

		// If starting the embedded screens fails, an error_data toast is shown and the pager stays
		// empty instead of the screen crashing.
		try {
			initData();
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.error_data, 1000);
		}

		
	}

	private void initIntentData() {
		// getStringExtra returns null when the extra is absent, replacing the "" default.
		uni_id = getIntent().getStringExtra(UNI_ID_FLAG);
	}
	
	@Override
	protected void onDestroy() {
		try {

			// Drops the image loader's memory cache when this screen goes away.
			ImageLoader.getInstance().clearMemoryCache();
			
			// 释放tab同时去释放tab内部的view
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ViewGroup vp = (ViewGroup) list.get(i);
					if (vp == null) {
						return;
					}
					for (int j = 0; j < vp.getChildCount(); j++) {
						LinearLayout ll = (LinearLayout) vp.getChildAt(j);
						if (ll != null) {
							if (ll.getChildCount() > 0) {
								for (int k = 0; k < ll.getChildCount(); k++) {
									View view = ll.getChildAt(k);
									// 把里面的控件都remove掉
									ll.removeAllViews();
								}
							}
						}
					}
					// After each row is emptied, the page container itself is cleared.
					vp.removeAllViews();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The two embedded list screens are destroyed with this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	private void initLayout() {
		tvHua = (TextView) findViewById(R.id.tv_hua);
		tvCao = (TextView) findViewById(R.id.tv_cao);
		vpContent = (ViewPager) findViewById(R.id.vp_content);

	}

	/**
	 * Adapter over a fixed list of views: instantiateItem adds the stored view and returns it as
	 * the key, so isViewFromObject is an identity check, and destroyItem removes that same view.
	 * Pages are reused, not rebuilt.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		ArrayList<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {

			this.list = list;
		}

		// 销毁Item
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		// 初始化Item
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	private void initData() {

		list = new ArrayList<View>();

		list.clear();

		Intent xiaoHUa = new Intent(this, SchoolInfoBeautifulListActivity1.class);
		xiaoHUa.putExtra(SchoolInfoBeautifulListActivity1.UNI_ID_FLAG, uni_id);
		xiaoHUa.putExtra(SchoolInfoBeautifulListActivity1.UNI_BEAUTIFUL_TYPE_FLAG,
				SchoolInfoBeautifulListActivity1.UNI_BEAUTIFUL_TYPE_XIAOHUA_FLAG);
		
		Intent xiaoCao = new Intent(this, SchoolInfoBeautifulListActivity1.class);
		xiaoCao.putExtra(SchoolInfoBeautifulListActivity1.UNI_ID_FLAG, uni_id);
		xiaoCao.putExtra(SchoolInfoBeautifulListActivity1.UNI_BEAUTIFUL_TYPE_FLAG,
				SchoolInfoBeautifulListActivity1.UNI_BEAUTIFUL_TYPE_XIAOCAO_FLAG);
		
		// "A" and "B" identify the two embedded activities in the manager, and each started
		// window's decor view becomes a page: index 0 for the first type, 1 for the second.
		list.add(manager.startActivity("A", xiaoHUa).getDecorView());
		list.add(manager.startActivity("B", xiaoCao).getDecorView());

		MyPagerAdapter sca = new MyPagerAdapter(list);

		vpContent.setAdapter(sca);

		// Stop is dispatched to the embedded activities once their views have been taken for the
		// pager.
		manager.dispatchStop();
		
	}

	private void initListener() {
		vpContent.setOnPageChangeListener(this);
		tvHua.setOnClickListener(this);
		tvCao.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void openXiaoCao() {
		tvHua.setTextColor(getResources().getColor(R.color.home_bottom_tv_hot));
		tvHua.setBackgroundResource(R.drawable.school_top_title_normal);

		tvCao.setTextColor(getResources()
				.getColor(R.color.text_daily_data_color));
		tvCao.setBackgroundResource(R.drawable.school_top_title_selected_hua);

		// Changing the page also fires onPageSelected, which calls this method again and reapplies
		// the same styling.
		vpContent.setCurrentItem(1);

	}

	private void openXiaoHua() {
		tvHua.setTextColor(getResources()
				.getColor(R.color.text_daily_data_color));
		tvHua.setBackgroundResource(R.drawable.school_top_title_selected_cao);

		tvCao.setTextColor(getResources().getColor(R.color.home_bottom_tv_hot));
		tvCao.setBackgroundResource(R.drawable.school_top_title_normal_cao);

		vpContent.setCurrentItem(0);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 exist, matching the two pages built in initData.
		if (position == 0) {
			openXiaoHua();

		} else if (position == 1) {

			openXiaoCao();
		}
	}

	@Override
	public void onBackPressed() {

		// Finishes directly rather than calling the base back handling.
		SchoolInfoBeautifulActivity.this.finish();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_hua:
			openXiaoHua();
			break;

		case R.id.tv_cao:
			openXiaoCao();
			break;

		case R.id.iv_back:

			SchoolInfoBeautifulActivity.this.finish();

			break;

		default:
			break;
		}

	}

}
