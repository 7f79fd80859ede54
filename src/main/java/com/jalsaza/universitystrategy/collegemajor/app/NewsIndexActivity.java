package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.NewsIndexResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsTabItemModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.LeftButtonListener;
import com.jalsaza.universitystrategy.collegemajor.widget.MyAppTitle;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校动态：广告图、资讯分类标签，每个分类一页，页面是内嵌的 NewsIndexListActivity 的窗口。
 */
public class NewsIndexActivity extends mBaseActivity implements ViewPager.OnPageChangeListener {

	// 打开时选中的分类下标
	public static String NEWSINDEZ_TABINDEX_FLAG = "NEWSINDEZ_TABINDEX_FLAG";

	LocalActivityManager manager = null;

	private ViewPager vpContent;
	private LinearLayout llTabs;
	private ImageView ivAd;
	private List<TextView> tabViews = new ArrayList<TextView>();
	private NewsIndexResponseModel response;
	private int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 内嵌的分类列表由 manager 启动，所以先建好
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		setContentView(R.layout.activity_news_index);
		super.onCreate(savedInstanceState);
		tabIndex = getIntent().getIntExtra(NEWSINDEZ_TABINDEX_FLAG, 0);
		initLayout();
		setMyAppTitle();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// 内嵌的分类列表随本页一起销毁
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	private void initLayout() {
		vpContent = (ViewPager) findViewById(R.id.vp_content);
		llTabs = (LinearLayout) findViewById(R.id.ll_news_tabs);
		ivAd = (ImageView) findViewById(R.id.iv_news_ad);
		vpContent.setOnPageChangeListener(this);
	}

	private void setMyAppTitle() {
		MyAppTitle mTitle = (MyAppTitle) findViewById(R.id.appTitle);
		mTitle.initViewsVisible(true, false, true, false, false);
		mTitle.setAppTitle(getString(R.string.news_index_title));
		mTitle.setOnLeftButtonClickListener(new LeftButtonListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	final void loadData() {
		HttpUtil.getString(ApiUrls.newsIndexUrl, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().show();
			}

			@Override
			public void onFinsh() {
				getStatusTip().hide();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.error_network_text, 1000);
			}

			@Override
			public void onResponse(String result) {
				InterfaceResponseBase responseBase;
				try {
					responseBase = gson.fromJson(result, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				if (responseBase == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_unknown_data_text, 1000);
					return;
				}
				if (!"0".equals(responseBase.errcode)) {
					ToastUtil.showText(getApplicationContext(), responseBase.errmsg, 1000);
					return;
				}
				try {
					setResponse(result);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.error_data_text, 1000);
				}
			}
		});
	}

	final void setResponse(String json) {
		response = gson.fromJson(json, NewsIndexResponseModel.class);

		// 有广告图才显示，点击打开广告链接
		if (!TextUtils.isEmpty(response.res.ads_img)) {
			ivAd.setVisibility(View.VISIBLE);
			AppUtils.loadImageDefault(ivAd, response.res.ads_img);
			ivAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(response.res.ads_href)) {
						Intent intent = new Intent(NewsIndexActivity.this, BrowserActivity.class);
						intent.putExtra(BrowserActivity.BROWSER_URL_INFO, response.res.ads_href);
						startActivity(intent);
					}
				}
			});
		}

		// 每个分类一个标签和一页，内嵌 activity 的 id 为 "A0"、"A1"……
		ArrayList<View> list = new ArrayList<View>();
		for (int i = 0; i < response.res.tab_list.size(); i++) {
			final int index = i;
			NewsTabItemModel tab = response.res.tab_list.get(i);
			TextView tvTab = (TextView) View.inflate(this, R.layout.view_news_index_tabwidget_item, null);
			tvTab.setText(tab.tab_name);
			tvTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vpContent.setCurrentItem(index);
				}
			});
			llTabs.addView(tvTab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			tabViews.add(tvTab);

			Intent intent = new Intent(this, NewsIndexListActivity.class);
			intent.putExtra(NewsIndexListActivity.NEWSTABID_FLAG, tab.tab_id);
			list.add(manager.startActivity("A" + i, intent).getDecorView());
		}
		vpContent.setAdapter(new NewsPagerAdapter(list));
		manager.dispatchStop();

		// 下标超出范围时 ViewPager 取最近的一页
		vpContent.setCurrentItem(tabIndex);
		selectTab(vpContent.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 页面就是各分类列表的 decor view，instantiateItem 返回 view 本身。
	 */
	class NewsPagerAdapter extends PagerAdapter {
		List<View> list;

		NewsPagerAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}
	}
}
