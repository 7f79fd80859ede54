/*
 * Shows the universities home page: a loading layout comes first, then the real layout is swapped
 * in and filled with a three-column tag grid and a list of school rows built from a JSON response.
 * Taps lead to the search, area, rank, tag and school detail screens. Data comes from HttpUtil
 * when the network is up and from the AppDatabaseHelper cache otherwise, and each successful fetch
 * is written back to that cache under its URL. The fetch callbacks, the pull-to-refresh listener,
 * the grid adapter and its click listener all share isLoading and response. onCreate must set up
 * HttpUtil and its headers before InitIndexData starts the first fetch, and the ad banner's
 * visibility follows ApiUrls.betaMode, which is set when a logo image load finishes.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringImageViewResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SchoolIndex20ResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 首页-大学
 * 
 */
public class SchoolActivity extends mBaseActivity implements OnClickListener,
		IIndexViewPagerInitData {
	/** ad借口内容改变标记，用于现在广告位信息 */
	private static final int ADINTERFACERESPONSE_CHANGE = 1;
	/** 下载新版本按钮 */
	private LinearLayout llAdLayout;
	/** 首页数据 */
	SchoolIndex20ResponseModel response;
	/** 是否正在加载数据 */
	boolean isLoading = false;
	/** 用户头像 */
	private RoundedImageView myInfo;
	/** loading界面 */
	private View loadingView = null;
	/**
	 * Pull-to-refresh container; a pull down calls initData, and both branches of initData stop
	 * its refresh indicator with onRefreshComplete.
	 */
	CustomPullToRefreshScrollView src_data;
	/** 标签列表 */
	private GridView gvHotTag;
	/** 学校列表 */
	private LinearLayout llSchoolList;
	/** ad-logo(临时) */
	private ImageView temp;

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; the logo
	 * callback in initShowAd posts here so that changeAdState updates the view on that thread. Any
	 * other message code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADINTERFACERESPONSE_CHANGE:
				changeAdState();
				break;
			}
		};
	};

	/** 处理广告消息 */
	final void changeAdState() {
		// The banner is shown only while betaMode is true; initShowAd sets it after a successful
		// logo load, and until then it keeps whatever value betaMode already holds.
		if (!ApiUrls.betaMode) {
			llAdLayout.setVisibility(View.GONE);
		} else {
			llAdLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 载入数据 */
	final void initData() {
		// The call is skipped while a network fetch is running; onStart sets isLoading and onFinsh
		// clears it, and the offline branch never sets it.
		if (!isLoading) {
			final String url = ApiUrls.schoolEntryUrl;
			// Offline: render the last cached response for the same URL, if there is one, and stop
			// the refresh indicator at once because nothing is fetched.
			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				loadDataByCache(url);
				src_data.onRefreshComplete();
			} else {

				HttpUtil.getString(url, new RequestCallback() {

					@Override
					public void onStart() {
						// A user pull already shows the refresh header, so the status tip appears
						// only for loads that no pull started, such as the first one.
						if (src_data.getState() != State.REFRESHING) {
							getStatusTip().show();
						}
						isLoading = true;
					}

					@Override
					public void onFinsh() {
						src_data.onRefreshComplete();
						getStatusTip().hide();
						isLoading = false;
					}

					@Override
					public void onResponse(String result) {
						InterfaceResponseBase iresponse;
						// The body is parsed twice: here as InterfaceResponseBase to read errcode
						// and errmsg, then in setResponse as the full model. A parse failure or a
						// null result here stops with a network hint and writes no cache.
						try {
							iresponse = gson.fromJson(result,
									InterfaceResponseBase.class);
						} catch (Exception e) {

							ToastUtil
									.showResToastDuration(
											getApplicationContext(),
											R.string.net_fail_nethint, 1000);
							return;
						}
						if (iresponse == null) {
							ToastUtil
									.showResToastDuration(
											getApplicationContext(),
											R.string.net_fail_nethint, 1000);
							return;
						}

						// Only errcode "0" counts as success; any other code shows the server's
						// errmsg and leaves the current lists and the cache as they are.
						if (!"0".equals(iresponse.errcode)) {
							ToastUtil.showText(getApplicationContext(),
									iresponse.errmsg, 1000);
						} else {
							// setResponse handles its own parse errors; this catch covers
							// exceptions thrown while it builds the views, for example when res is
							// missing.
							try {
								setResponse(result);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.net_fail_response, 1000);
							}
							// The raw JSON is cached under the request URL in a separate try, so
							// it is stored even when rendering threw, and a failed write is
							// ignored; loadDataByCache reads the same key when offline.
							try {
								AppDatabaseHelper
										.getInstance(getApplicationContext())
										.saveInterfaceCache(url, result);
							} catch (Exception e) {
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtil.showResToastDuration(
								getApplicationContext(),
								R.string.net_error_netfail, 1000);

					}
				});
			}
		}
	}

	/** 初始化基本配置 */
	private void initDataConfig() {
		try {
			// A failure here is swallowed so that the HTTP and image setup below still runs.
			MobclickAgent.setCatchUncaughtExceptions(true);
		} catch (Exception e) {

		}

		// HttpUtil must be initialized and given its headers before the first getString call,
		// which InitIndexData makes right after this in onCreate.
		HttpUtil.init(getApplicationContext());
		AppUtils.initImageLoader(getApplicationContext());
		setBaseHttpClientHeader();
	}

	/** 注册Eventbus订阅 */
	private void initEventBus() {
		// 注册
		try {
			// Registers by method name, so this string must match the onUserLoginEvent method
			// below; registration errors are swallowed.
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {

		}
	}

	/** 初始化布局 */
	private void initLayout() {
		// These lookups only work after InitIndexData has called
		// setContentView(R.layout.activity_school); before that the loading layout is on screen.
		src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
		gvHotTag = (GridView) findViewById(R.id.gvHotTag);
		llSchoolList = (LinearLayout) findViewById(R.id.llSchoolList);
		myInfo = (RoundedImageView) findViewById(R.id.imgMyInfo);
		llAdLayout = (LinearLayout) findViewById(R.id.llAdLayout);
		// Applies the current betaMode at once; a later logo result updates it again through
		// mHandler.
		changeAdState();
	}

	/** 初始化各种监听 */
	private void initListener() {
		findViewById(R.id.tvSearchSchool).setOnClickListener(this);
		findViewById(R.id.llHotSearch).setOnClickListener(this);
		findViewById(R.id.llSearchCamera).setOnClickListener(this);
		findViewById(R.id.moren_special_search).setOnClickListener(this);
		findViewById(R.id.moren_univer_id).setOnClickListener(this);
		findViewById(R.id.moren_univer_name).setOnClickListener(this);
		findViewById(R.id.llArea).setOnClickListener(this);
		findViewById(R.id.llExaminationClearing).setOnClickListener(this);
		findViewById(R.id.llStudentsManage).setOnClickListener(this);
		findViewById(R.id.llSchoolOfRank).setOnClickListener(this);
		findViewById(R.id.llSchoolOfBrightPoint).setOnClickListener(this);
		findViewById(R.id.llSchoolDensity).setOnClickListener(this);
		myInfo.setOnClickListener(this);
		llAdLayout.setOnClickListener(this);
		src_data.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull down reloads the page unless a fetch is already running; pull up does
				// nothing.
				if (!isLoading) {
					initData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});
		gvHotTag.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Bounds check against the current tag list; a null response or a position past
				// the end opens nothing.
				if (response != null
						&& response.res.tag_list.size() >= position + 1) {
					Intent intent = new Intent(SchoolActivity.this,
							SchoolListBySchoolTagActivity.class);
					intent.putExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_ID,
							response.res.tag_list.get(position).tag_id);
					intent.putExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_NAME,
							response.res.tag_list.get(position).tag_name);
					startActivity(intent);
				}
				// The analytics events for the first two grid positions fire even when no tag
				// screen was opened.
				if (position == 0) {
					MobclickAgent.onEvent(getApplicationContext(),"985ListButton");
				}else if (position == 1) {
					MobclickAgent.onEvent(getApplicationContext(),"211ListButton");
				}
			}
		});
	}

	/** 初始化ad显示位置 */
	private void initShowAd() {
		// temp belongs to the loading layout taken in onCreate; only the outcome matters here:
		// success sets betaMode true, failure sets it false, and mHandler then updates the banner.
		AppUtils.loadImageWithCallback(temp, ApiUrls.appLogoUrl,
				new StringImageViewResulCallback() {

					@Override
					public void onStringResul(String url, ImageView img,
							boolean isSuccess) {
						if (isSuccess) {
							ApiUrls.betaMode = true;
						} else {
							ApiUrls.betaMode = false;
						}
						mHandler.sendEmptyMessage(ADINTERFACERESPONSE_CHANGE);
					}
				});
	}

	/** 加载缓存数据 */
	private void loadDataByCache(String url) {
		// Reads the JSON that a successful fetch cached under the same URL; an empty or missing
		// entry leaves the screen unchanged.
		String cacheJson = AppDatabaseHelper.getInstance(
				getApplicationContext()).getInterfaceCache(url);
		if (!TextUtils.isEmpty(cacheJson)) {
			setResponse(cacheJson);
		}
	}

	/** 跳出附近高校 */
	private void openByArea() {
		String provId, provName;
		// The province is chosen in this order: the user's own prov_id unless it is "0", then the
		// GPS province unless it is "0", then a fixed default id and name.
		if (!getUserInfo().prov_id.equals("0")) {
			provId = getUserInfo().prov_id;
			provName = getUserInfo().prov_name;
		} else if (!getUserInfo().gps_prov_id.equals("0")) {
			provId = getUserInfo().gps_prov_id;
			provName = getUserInfo().gps_prov_name;
		} else {
			provId = "11";
			provName = "北京";
		}
		Intent intent = new Intent(this, SearchSchoolByArea.class);
		intent.putExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_ID_FLAG,
				provId);
		intent.putExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_NAME_FLAG,
				provName);
		startActivity(intent);
	}

	/** 打开排行 */
	private void openSchoolRank() {		
		startActivity(new Intent(this, IndexSchoolRankActivity.class));
	}

	/** 跳转搜索 */
	private void openSearch() {
		MobclickAgent.onEvent(getApplicationContext(), "search_college");
		startActivity(new Intent(this, SearchSchool.class));
	}

	/** 打开高校-专业搜索 */
	private void openSearchBySpecialty() {
		MobclickAgent.onEvent(getApplicationContext(), "search_as_major");
		Intent intent = new Intent(this, MajorQueryActivity.class);
		// MajorQueryActivity gets the page URL to load under the BROWSER_URL_INFO key.
		intent.putExtra("BROWSER_URL_INFO", ApiUrls.majorPageUrl);
		startActivity(intent);
	}

	/** 设置数据，并更新显示 */
	final void setResponse(String result) {

		try {
			// If fromJson throws, response keeps its previous value and nothing is redrawn; a null
			// result leaves the existing views in place.
			response = gson.fromJson(result, SchoolIndex20ResponseModel.class);
		} catch (Exception e) {

			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.net_fail_nethint, 1000);
			return;
		}
		if (response != null) {
			// Grid height is the row count times 45dp at three items per row, rounded up: 7 tags
			// give a = 2 with a remainder of 1, so 3 rows and 135dp. An empty tag list keeps the
			// grid's old height and adapter.
			if (response.res.tag_list.size() > 0) {
				LayoutParams layoutParams = gvHotTag.getLayoutParams();
				int a = response.res.tag_list.size() / 3;
				layoutParams.height = (response.res.tag_list.size() % 3) == 0 ? a
						* AppUtils.dpToPx(45, getApplicationContext())
						: (a + 1)
								* AppUtils.dpToPx(45, getApplicationContext());
				gvHotTag.setLayoutParams(layoutParams);

				// The adapter reads the response field on every call instead of keeping its own
				// list, so it always reflects whatever response currently holds.
				gvHotTag.setAdapter(new BaseAdapter() {

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// A new item is inflated on every call and convertView is not reused.
						View inflate = View.inflate(getApplicationContext(),
								R.layout.index_school_hot_tag_item, null);
						((TextView) inflate.findViewById(R.id.tvItem))
								.setText(response.res.tag_list.get(position).tag_name);
						return inflate;
					}

					@Override
					public long getItemId(int position) {
						return 0;
					}

					@Override
					public Object getItem(int position) {
						return null;
					}

					@Override
					public int getCount() {
						return response.res.tag_list.size();
					}

					@Override
					public void unregisterDataSetObserver(
							DataSetObserver observer) {
						// Null observers are dropped before they reach BaseAdapter.
						if (observer != null) {
							super.unregisterDataSetObserver(observer);
						}
					}
				});
			}

			// The old school rows are cleared so that a refresh replaces them rather than adding
			// to them.
			if (llSchoolList != null && llSchoolList.getChildCount() > 0) {
				llSchoolList.removeAllViews();
			}

			int size = response.res.school_list.size();
			for (int i = 0; i < size; i++) {
				SchoolInfo data = response.res.school_list.get(i);
				// Copied into a final local so each row's click listener opens the school that row
				// was built for.
				final String uni_id = data.uni_id;
				View v = View.inflate(getApplicationContext(),
						R.layout.index_school_item, null);
				RoundedImageView sImg = (RoundedImageView) v
						.findViewById(R.id.imgSchool);
				TextView sTitle = (TextView) v.findViewById(R.id.tvSchoolName);
				ImageView sspImg = (ImageView) v
						.findViewById(R.id.imgSchoolTagIcon);
				TextView sIntro = (TextView) v
						.findViewById(R.id.tvSchoolIntro);
				// Both images use uni_id as their key: the logo is drawn square at 25dp and the
				// tag icon at 70 by 90dp.
				AppUtils.loadImageSquareAlt(
						sImg,
						data.uni_id,
						AppUtils.dpToPx(25,
								SchoolActivity.this.getApplicationContext()));
				sTitle.setText(data.uni_name);
				AppUtils.loadImageByPath(sspImg, data.uni_id,
						AppUtils.dpToPx(70, getApplicationContext()),
						AppUtils.dpToPx(90, getApplicationContext()));
				sIntro.setText(data.uni_intro);
				v.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolActivity.this,
								SchoolInfoActivity.class);
						intent.putExtra(SchoolInfoActivity.UNI_ID_FLAG, uni_id);
						startActivity(intent);
					}
				});
				llSchoolList.addView(v);
			}
		}
	}

	@Override
	public void InitIndexData(int pageIndex) {
		// Runs only for page index 3 and only while no data has been loaded; onCreate passes 3, so
		// the first call always replaces the loading layout. Once response is set, later calls do
		// nothing; while it is still null, another call with 3 rebuilds the layout and fetches
		// again.
		if (response == null && pageIndex == 3) {
			if (loadingView != null) {
				loadingView = null;
			}
			setContentView(R.layout.activity_school);
			initLayout();
			initListener();
			// Cleared so that a leftover flag cannot make initData skip the first load.
			isLoading = false;
			initData();
			initEventBus();
			AppUtils.loadAvatar(this, myInfo);
		}
	}

	@Override
	public void onBackPressed() {
		// 获取取消状态提醒
		if (getStatusTip().isShowing()) {
			// Back first dismisses a visible status tip and resets HttpUtil's request queue, and
			// the screen stays open.
			getStatusTip().hide();
			HttpUtil.resetRequestQueue();
		} else {
			// Otherwise the refresh header is stopped, and back goes to the hosting MainActivity
			// when this activity runs inside one; if not, the activity closes.
			src_data.onRefreshComplete();
			if (getParent() instanceof MainActivity) {
				((MainActivity) getParent()).onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each group of views shares one target: three search entries, three specialty entries,
		// three area entries and three rank entries. Each group logs one analytics event; the
		// search and specialty events are logged inside their open methods.
		switch (v.getId()) {
		case R.id.tvSearchSchool:
		case R.id.llHotSearch:
		case R.id.llSearchCamera:
			openSearch();// 搜索
			break;
		case R.id.moren_special_search:
		case R.id.moren_univer_id:
		case R.id.moren_univer_name:
			openSearchBySpecialty();// 按照特色搜索
			break;
		case R.id.llArea:
		case R.id.llExaminationClearing:
		case R.id.llStudentsManage:
			MobclickAgent.onEvent(getApplicationContext(), "search_as_area");
			openByArea();// 地区附件的高校
			break;
		case R.id.llSchoolOfRank:
		case R.id.llSchoolOfBrightPoint:
		case R.id.llSchoolDensity:
			MobclickAgent.onEvent(getApplicationContext(), "college_rank");
			openSchoolRank();// 排行
			break;
		case R.id.imgMyInfo:
			// The avatar tap opens no screen here; it posts onSlidingMenuEvent for whatever
			// subscriber handles the side menu.
			EventBus.getDefault().post(new onSlidingMenuEvent());
			break;
		case R.id.llAdLayout:
			// 在浏览器中打开下载页
			Intent intentAd = new Intent();
			// Opens the fixed download page with an ACTION_VIEW intent, so any app that handles
			// web links can show it.
			intentAd.setAction("android.intent.action.VIEW");
			Uri contentUrl = Uri.parse("http://m.download.example/down_app/wap/index.html");
			intentAd.setData(contentUrl);
			startActivity(intentAd);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading layout goes on screen first and temp is taken from it before InitIndexData
		// replaces the content view; initShowAd later loads into that view.
		loadingView = View.inflate(this, R.layout.activity_loading, null);
		setContentView(loadingView);
		temp = (ImageView) findViewById(R.id.img_ad);
		MainActivity.addMonitort(this);
		// Order matters: HTTP setup and headers come before the first fetch in InitIndexData, and
		// the layout with llAdLayout exists before the callback from initShowAd can call
		// changeAdState.
		initDataConfig();
		InitIndexData(3);
		initShowAd();
	}


	public void onUserLoginEvent(onUserLoginEvent event) {
		if (event != null) {
			// Both branches reload the avatar the same way; a null event is ignored.
			if (event.isLogin) {
				AppUtils.loadAvatar(this, myInfo);
			} else {
				AppUtils.loadAvatar(this, myInfo);
			}
		}
	}

	/** 设置基本http请求头信息 */
	public void setBaseHttpClientHeader() {
		// All headers share one try, so an exception while building one, such as reading the
		// version code, skips that header and every header after it. GK_VERSION sends the version
		// code as text.
		try {
			// 默认UA
			HttpUtil.addHeader("User-Agent", "android");
			// 版本信息
			HttpUtil.addHeader("GK_VERSION",
					VersionUtil.getVersionCode(this) + "");
			HttpUtil.addHeader("GK_APPTYPE", "1");
			HttpUtil.addHeader("GK_UUID",
					new AppUtils().getDeviceUniqueId(getApplicationContext()));
		} catch (Exception e) {
		}
	}
}
