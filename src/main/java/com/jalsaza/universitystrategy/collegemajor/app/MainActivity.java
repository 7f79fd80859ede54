/*
 * Runs the app's main screen: a five-page pager whose pages are the decor views of child
 * activities started through a LocalActivityManager, a row of five tab items that choose the page,
 * and a left sliding menu that holds one more child activity. onCreate sets these up in a fixed
 * order: layout, shared HTTP, image and screen setup, listeners, pages, unread badge, EventBus
 * handlers, push, location lookup, and then the menu. When a page is selected, the pager calls the
 * IIndexViewPagerInitData entry at the same position in a static list. EventBus events from other
 * screens switch tabs, toggle the menu or refresh the badge. A location fix starts a province
 * lookup whose result is saved into the shared user info, and back must be pressed twice within
 * two seconds to exit.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoGrabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onPushTopicEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onRebindPushEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ProvInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.myReceiver.PushMessageHandler;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.IndexTabItem;
import com.jalsaza.universitystrategy.collegemajor.widget.NoScrollViewPager;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
	protected final static String TAG = MainActivity.class.getSimpleName();
	/**
	 * Owns child activities A to F; created in onCreate before initData and initSlidingMenu start
	 * them, and given the saved bundle via dispatchCreate before super.onCreate.
	 */
	LocalActivityManager manager = null;
	/**
	 * Static, so it outlives any one MainActivity; created lazily by getLisMonitors and emptied by
	 * clearMonitors in initDataConfig and on exit.
	 */
	private static List<IIndexViewPagerInitData> lisMonitor;

	public static String TOPIC_OPERATE_TYPE = "push";
	public static String TOPIC_ABOUTMY_TYPE_PUSH = "isPush";
	/**
	 * Both stay 0 until initDataConfig reads the default display.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	private NoScrollViewPager vpContent;
	private IndexTabItem tab1;
	private IndexTabItem tab2;
	private IndexTabItem tab3;
	private IndexTabItem tab4;
	private IndexTabItem tab5;
	private SlidingMenu sm;
	public static TextView tvTabTopicPushIocn;
	/**
	 * Filled by initData in tab order, so it stays empty if initData throws before the adds;
	 * initIntentData and onPageScrolled index into it.
	 */
	List<IndexTabItem> mLisTab = new ArrayList<IndexTabItem>();

	private CallbackReceiver callbackReceiver;
	public final static String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

	boolean isfirstLoad = true;
	/**
	 * Set by the first back press and cleared by a delayed runnable 2000 ms later.
	 */
	boolean mIsPrepareLogout = false;
	/**
	 * True once the bundled school JSON is known to be in the database; onBackPressed reads it to
	 * decide whether to clear partial data.
	 */
	boolean isInputSchoolInfo = false;

	/**
	 * A Thread object can be started only once, so a second initInputSchoolInfo on the same
	 * instance throws, and that catch swallows it.
	 */
	Thread inputSchoolInfothread = new Thread() {
		@Override
		public void run() {
			try {
				String json = getResources().getString(R.string.schoolinfo);
				AppDatabaseHelper.getInstance(MainActivity.this).saveSchoolInfo(json);
				// Set only after saveSchoolInfo returns, so an exception part way leaves the flag
				// false.
				isInputSchoolInfo = true;
			} catch (Exception e) {
				isInputSchoolInfo = false;
			}
		}
	};

	private BMapManager mBMapMan = null;
	private String mStrKey = "YOUR_BAIDU_MAP_KEY";
	private LocationListener mLocationListener = null;
	/**
	 * Becomes true after a successful province lookup; initGps, onResume and the location listener
	 * all check it.
	 */
	boolean isHaveAddress = false;

	/**
	 * Duplicates are filtered with contains, which compares by equals.
	 */
	public static void addMonitort(IIndexViewPagerInitData mInterface) {
		if (!getLisMonitors().contains(mInterface)) {
			getLisMonitors().add(mInterface);
		}
	}

	private void initListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);
		vpContent.setOnPageChangeListener(vpPicListener);
	}

	ViewPager.OnPageChangeListener vpPicListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {

			try {
				// Assumes the entry at list position index belongs to page index; the size check
				// only rules out an empty list, so a shorter list throws here and the catch below
				// absorbs it.
				if (getLisMonitors().size() > 0 && getLisMonitors().get(index) != null) {
					getLisMonitors().get(index).InitIndexData(index);
				}
			} catch (Exception e) {

				e.printStackTrace();
				e.printStackTrace();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (positionOffset > 0 && isUserMove) {
				IndexTabItem mTabitem = mLisTab.get(position);
				IndexTabItem mTabitemNext = mLisTab.get(position + 1);
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Restores isUserMove once the pager is idle again; onClick and onChangeHomaTabEvent
			// clear it before a programmatic page change.
			if (state == 0) {
				// 页数切换完毕
				isUserMove = true;
			}
		}
	};

	public static List<IIndexViewPagerInitData> getLisMonitors() {
		if (lisMonitor == null) {
			lisMonitor = new ArrayList<IIndexViewPagerInitData>();
		}
		return lisMonitor;
	}

	public static void clearMonitors() {
		if (lisMonitor != null) {
			lisMonitor.clear();
		}
	}

	private void initData() {
		// Pages are built only while the pager has no children.
		if (vpContent.getChildCount() <= 0) {
			ArrayList<View> views = new ArrayList<View>();
			Intent home = new Intent(this, IndexActivity.class);
			Intent plus = new Intent(this, ForecastActivity.class);
			Intent near = new Intent(this, CommunityActivity.class);
			Intent msg = new Intent(this, SchoolActivity.class);
			Intent it = new Intent(this, ToolActivity.class);
			// Each child runs under a fixed id and its window's decor view becomes a page, so this
			// order fixes the page indexes: 0 IndexActivity, 1 ForecastActivity, 2
			// CommunityActivity, 3 SchoolActivity, 4 ToolActivity.
			views.add((manager.startActivity("A", home)).getDecorView());
			views.add((manager.startActivity("B", plus)).getDecorView());
			views.add((manager.startActivity("C", near)).getDecorView());
			views.add((manager.startActivity("D", msg)).getDecorView());
			views.add((manager.startActivity("E", it)).getDecorView());

			MyPagerAdapter pageradapter = new MyPagerAdapter(views);
			vpContent.setAdapter(pageradapter);
			// Page 0 is shown without a page change, so its entry is initialised here; if nothing
			// is registered yet, get(0) throws, onCreate shows the initDataError toast, and the
			// tab list below stays empty.
			getLisMonitors().get(0).InitIndexData(0);
			mLisTab.add(tab1);
			mLisTab.add(tab2);
			mLisTab.add(tab3);
			mLisTab.add(tab4);
			mLisTab.add(tab5);

			// Puts every child started so far into the stopped state once its view sits in the
			// pager.
			manager.dispatchStop();
		}
	}

	private void initEventBus() {
		try {
			// Each string names a public handler method further down; any exception is swallowed
			// so onCreate continues.
			EventBus.getDefault().register(this, "onPushTopicEvent");
			EventBus.getDefault().register(this, "onRebindPushEvent");
			EventBus.getDefault().register(this, "onTopicChangedEvent");
			EventBus.getDefault().register(this, "onSlidingMenuEvent");
			EventBus.getDefault().register(this, "onGoGrabEvent");
			EventBus.getDefault().register(this, "onGoCommunityEvent");
			EventBus.getDefault().register(this, "onChangeHomaTabEvent");
		} catch (Exception e) {

		}
	}

	private void initInputSchoolInfo() {
		try {
			// The database is checked first, so the import thread starts only when school info is
			// absent.
			isInputSchoolInfo = AppDatabaseHelper.getInstance(this).hasSchoolInfo();
			if (!isInputSchoolInfo) {
				inputSchoolInfothread.start();
			}
		} catch (Exception e) {

		}

	}

	private void initSlidingMenu() {
		if (sm == null) {
			sm = new SlidingMenu(this);
			sm.setMode(SlidingMenu.LEFT);
			int shadowWidth = AppUtils.getScreenWidth(this);
			// The offset is a quarter of the screen, so on a 1080 px wide screen the content keeps
			// 270 px visible and the menu gets 810 px.
			sm.setBehindOffset(shadowWidth / 4);// 设置菜单宽度
			sm.setFadeDegree(0.35f);// 设置淡入淡出的比例
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置菜单滑动模式，决定你能不能滑动出来

			sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

			Intent ta = new Intent(this, MyActivity.class);
			// The menu is child activity F, started after initData's dispatchStop, so the manager
			// must already exist.
			View tview = (manager.startActivity("F", ta)).getDecorView();
			sm.setMenu(tview);
			sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

				@Override
				public void onOpened() {
					onSlidingMenuOpendEvent openevent = new onSlidingMenuOpendEvent();
					EventBus.getDefault().post(openevent);
				}
			});

		}

	}

	private void copyDB() {
		new Thread(new Runnable() {
			public void run() {
				try {
					AppUtils.copyDatabaseFromAssets(getApplicationContext(), "schoolinfo.db", false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}).start();
	}

	private void initGps() {
		if (!isHaveAddress) {
			try {
				// Construction or init errors are swallowed, so mBMapMan may stay null; later
				// calls on it in onResume and stopGpsRequest then throw inside their own catches.
				mBMapMan = new BMapManager(this);
				mBMapMan.init(mStrKey, new MKGeneralListener() {
					@Override
					public void onGetNetworkState(int iError) {
						System.out.println("net error");
					}

					@Override
					public void onGetPermissionState(int iError) {
						if (iError == 300) {
							System.out.println("key error");
						}
					}
				});
			} catch (Exception e1) {

			}
			// The listener is built whether or not the map manager started; onResume registers it.
			mLocationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						// After the province is known, the next fix only unregisters updates
						// instead of querying again.
						if (isHaveAddress) {
							stopGpsRequest();
							return;
						}
						// Coordinates are turned into strings by concatenation, e.g. 39.9 and
						// 116.4 become "39.9" and "116.4" in the request URL.
						String locationUrl = String.format(ApiUrls.userLocationUrlFormat, location.getLatitude() + "", location.getLongitude() + "");
						HttpUtil.getString(locationUrl, new RequestCallback() {

							@Override
							public void onStart() {

							}

							@Override
							public void onFinsh() {

							}

							@Override
							public void onErrorResponse(VolleyError error) {

							}

							@Override
							public void onResponse(String response) {
								InterfaceResponseBase mbase;
								try {
									// The response is parsed twice: first as the base type to read
									// errcode, then as the full province model; malformed JSON is
									// ignored.
									mbase = HttpUtil.getGson().fromJson(response, InterfaceResponseBase.class);
								} catch (Exception e) {
									return;
								}
								// Only errcode "0" counts; anything else leaves isHaveAddress
								// false, so the next fix queries again.
								if (mbase != null && "0".equals(mbase.errcode)) {
									ProvInfoResponseModel mProvInfoResponseModel;
									try {
										mProvInfoResponseModel = HttpUtil.getGson().fromJson(response, ProvInfoResponseModel.class);
									} catch (Exception e) {
										ToastUtil.showResToastDuration(getApplicationContext(), R.string.validate_error, 1000);
										return;
									}
									// The province goes into the static shared user info and is
									// persisted before isHaveAddress is set.
									mBaseActivity.mUserInfo.gps_prov_id = mProvInfoResponseModel.res.prov_id;
									mBaseActivity.mUserInfo.gps_prov_name = mProvInfoResponseModel.res.prov_name;
									new UserPreferences(MainActivity.this).saveUserInfo(mBaseActivity.mUserInfo);
									isHaveAddress = true;
								}

							}

						});
					}
				}

			};
		}

	}

	/**
	 * Removes the listener and stops the map manager; failures, including a null manager, are
	 * swallowed.
	 */
	final void stopGpsRequest() {
		if (mLocationListener != null) {
			try {
				mBMapMan.getLocationManager().removeUpdates(mLocationListener);
				mBMapMan.stop();
			} catch (Exception e) {
			}
		}
	}

	private void initIntentData() {
		// The extra is read under the key "push"; a missing extra is treated as "noPush".
		operateType = this.getIntent().getStringExtra(TOPIC_OPERATE_TYPE);
		if (operateType == null) {
			operateType = "noPush";
		}

		// With five tabs, index 2 selects tab 2, but indexes 3 and 4 run afterwards and set tab3
		// back to community_icon_tab, so page 2 ends up current with the normal icon.
		if (operateType.equals("isPush")) {
			for (int index = 0; index < mLisTab.size(); index++) {
				if (index == 2) {
					selectAtab(2);
					vpContent.setCurrentItem(index);

				} else {
					tab3.setIcon(R.drawable.community_icon_tab);
				}

			}
		}
	}

	private void initPush() {
		PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
		// Push is enabled before the handler is set; onRebindPushEvent repeats both calls.
		pushAgent.enable();
		pushAgent.setMessageHandler(new PushMessageHandler());
	}

	public void initDataConfig() {

		try {
			// Update-check failures are swallowed so the rest of setup still runs.
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
		} catch (Exception e) {

		}
		try {
			// Entries left in the static list by an earlier instance are dropped before initData
			// starts the pages that register again.
			MainActivity.clearMonitors();
			// 如果未导入基础数据则导入基础数据
			initInputSchoolInfo();
			// 获取屏幕宽度

			WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

			// All of these steps share one try block, so if one throws the later ones, such as the
			// HTTP headers, are skipped silently.
			screenHeight = wm.getDefaultDisplay().getHeight();
			screenWidth = wm.getDefaultDisplay().getWidth();

			// 配置HttpUtil
			HttpUtil.init(getApplicationContext());
			AppUtils.initImageLoader(getApplicationContext());

			// Called after HttpUtil.init and the image loader setup.
			setBaseHttpClientHeader();
		} catch (Exception e2) {

		}

	}

	// 头部信息
	public void setBaseHttpClientHeader() {
		try {
			HttpUtil.addHeader("User-Agent", "android");
			// The version code is sent as a decimal string, e.g. 12 becomes "12".
			int versionCode = VersionUtil.getVersionCode(this);
			HttpUtil.addHeader("GK_VERSION", versionCode + "");
			HttpUtil.addHeader("GK_APPTYPE", "1");
			HttpUtil.addHeader("GK_UUID", new AppUtils().getDeviceUniqueId(getApplicationContext()));
		} catch (Exception e) {

		}

	}

	public String operateType = "noPush";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Order matters: initLayout finds the views that initListener, initData, initTopicUnRead
		// and selectAtab use, and initData and initSlidingMenu need manager.
		initLayout();
		initDataConfig();
		initListener();
		try {
			initData();
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.initDataError, 1000);
		}

		initTopicUnRead();
		initEventBus();
		initPush();

		initGps();

		initSlidingMenu();

	}

	@Override
	protected void onResume() {
		// Updates are requested only while no address is known; initIntentData and the analytics
		// resume call are inside this branch, so once isHaveAddress is true they no longer run
		// here.
		if (!isHaveAddress && mLocationListener != null) {
			try {
				mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
				mBMapMan.start();
				initIntentData();
				MobclickAgent.onResume(getApplicationContext());
			} catch (Exception e) {
			}
		}
		super.onResume();

	}

	@Override
	protected void onPause() {
		// 停止gps定位
		if (mLocationListener != null) {
			// Updates stop on every pause, and onResume asks for them again while no province is
			// known.
			stopGpsRequest();
		}
		MobclickAgent.onPause(getApplicationContext());
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		if (mBMapMan != null) {
			// The map manager is stopped before it is destroyed.
			mBMapMan.stop();
			mBMapMan.destroy();
		}
		if (callbackReceiver != null) {
			this.unregisterReceiver(callbackReceiver);
		}
		// The tab pages are destroyed with this screen.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	private void initLayout() {
		vpContent = (NoScrollViewPager) findViewById(R.id.vp_content);
		vpContent.setNoScroll(true);
		tab1 = (IndexTabItem) findViewById(R.id.tab_1);
		tab2 = (IndexTabItem) findViewById(R.id.tab_2);
		tab3 = (IndexTabItem) findViewById(R.id.tab_3);
		tab4 = (IndexTabItem) findViewById(R.id.tab_4);
		tab5 = (IndexTabItem) findViewById(R.id.tab_5);
		// Marks the first tab as selected before any page exists.
		selectAtab(0);
		tvTabTopicPushIocn = (TextView) findViewById(R.id.tvTabTopicPushIocn);
	}

	/**
	 * Resets all five tabs to their normal icons.
	 */
	private void cacelSelect() {

		tab1.setIcon(R.drawable.index_icon_tab);
		tab2.setIcon(R.drawable.popular_icon_tab);
		tab3.setIcon(R.drawable.community_icon_tab);
		tab4.setIcon(R.drawable.forecasticon_comm_normal);
		tab5.setIcon(R.drawable.gk_tab_me_normal);

	}

	/**
	 * Clears all icons and then highlights one tab for 0 to 4, e.g. 2 gives tab3
	 * topic_icon_tab_sel and a smooth scroll to page 2; any value other than -1 still changes the
	 * page, even if no icon is highlighted.
	 */
	private void selectAtab(int item) {
		switch (item) {
		case 0:
			cacelSelect();
			tab1.setIcon(R.drawable.index_icon_tab_sel);
			break;
		case 1:
			cacelSelect();
			tab2.setIcon(R.drawable.popular_icon_tab_sel);
			break;
		case 2:
			cacelSelect();
			tab3.setIcon(R.drawable.topic_icon_tab_sel);
			break;
		case 3:
			cacelSelect();
			tab4.setIcon(R.drawable.forecasticon_comm_sel);
			break;
		case 4:
			cacelSelect();
			tab5.setIcon(R.drawable.gk_tab_me_sel);
		default:
			break;
		}

		if (item != -1)
			vpContent.setCurrentItem(item, true);
	}

	boolean isUserMove = true;

	@Override
	public void onClick(View v) {
		// Stays -1 for an unknown view, and then nothing changes.
		int idx = -1;
		switch (v.getId()) {
		case R.id.tab_1:
			idx = 0;
			break;
		case R.id.tab_2:
			// Tabs 2 to 5 log an analytics event; tab 1 logs none.
			MobclickAgent.onEvent(getApplicationContext(), "exercise_tab");
			idx = 1;
			break;
		case R.id.tab_3:
			MobclickAgent.onEvent(getApplicationContext(), "community_home");
			idx = 2;
			break;
		case R.id.tab_4:
			MobclickAgent.onEvent(getApplicationContext(), "college_tab");
			idx = 3;
			break;
		case R.id.tab_5:
			MobclickAgent.onEvent(getApplicationContext(), "risk_tab");
			idx = 4;
			break;

		}

		if (idx != -1) {
			// Cleared before the switch and restored by onPageScrollStateChanged once the pager is
			// idle.
			isUserMove = false;
			selectAtab(idx);
		}

	}

	public void onTopicChangedEvent(onTopicChangedEvent event) {
		// This event can only hide the badge; showing it again needs initTopicUnRead.
		if (event != null && event.IsReleaseReply_sum == false) {
			tvTabTopicPushIocn.setVisibility(TextView.GONE);
		}
	}

	private void initTopicUnRead() {
		// The badge shows only with user info present, a non-empty user_id, and at least one
		// unread question, e.g. a count of 3 shows it and 0 hides it.
		if (mBaseActivity.mUserInfo == null) {
			tvTabTopicPushIocn.setVisibility(TextView.GONE);
		} else if (!TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id) && AppDatabaseHelper.getInstance(getApplicationContext()).countUnreadQuestions(mBaseActivity.mUserInfo.user_id) > 0) {
			tvTabTopicPushIocn.setVisibility(TextView.VISIBLE);

		} else {
			tvTabTopicPushIocn.setVisibility(TextView.GONE);
		}
	}

	private void toggleSlidingMenu() {
		if (sm != null)
			sm.toggle();
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms of the first exits; otherwise the press only arms the flag
		// and shows a hint.
		if (mIsPrepareLogout) {
			// interrupt 仅仅设置一个中断标
			try {
				inputSchoolInfothread.interrupt();
				// 如果没插入成功则删除插入学校信息
				if (!isInputSchoolInfo) {
					AppDatabaseHelper.getInstance(this).clearSchoolInfo();
				}

			} catch (Exception e) {

			}

			// Shared static state and process-wide singletons are released before finish, since
			// they outlive this activity.
			try {
				MainActivity.clearMonitors();
				HttpUtil.resetRequestQueue();
				ImageLoader.getInstance().stop();// 释放
				ImageLoader.getInstance().destroy();

				finish();
			} catch (Exception e) {
				ToastUtil.showText(getApplicationContext(), "退出有问题", 1000);
				// If cleanup or finish throws, a toast is shown and the process exits.
				System.exit(0);
			}

		} else {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.click_back_button_and_exit_application, 0);
			mIsPrepareLogout = true;
			// Created on the UI thread, so the reset runs there; after 2000 ms a new press starts
			// the two-press cycle again.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mIsPrepareLogout = false;
				}
			}, 2000);
		}
	}

	/**
	 * Serves the prebuilt page views; views stay in the list, so a removed page can be added back
	 * later.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view itself as its key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup viewgroup, int i, Object object) {
			((ViewPager) viewgroup).removeView(this.list.get(i));
		}

		@Override
		public Object instantiateItem(View viewgroup, int i) {
			((ViewPager) viewgroup).addView(list.get(i));
			return list.get(i);
		}

	}

	class CallbackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	// ============eventbus==========
	public void onPushTopicEvent(onPushTopicEvent event) {
		// Recomputes the badge from the database.
		initTopicUnRead();
	}

	public void onRebindPushEvent(onRebindPushEvent event) {
		
		// Push is set up again only when reBind is true.
		if (event != null   &&  event.reBind ) {
			initPush();

			DebugLog.log("调用了 重新绑定友盟---------------------");

			try {
				// The toast appears only when isTopAppNotSelf returns false.
				if (!AppUtils.isTopAppNotSelf(getApplicationContext())) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.rebind_push, 1000);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	public void onSlidingMenuEvent(onSlidingMenuEvent event) {
		// Logs the menu tab event, then opens or closes the menu.
		MobclickAgent.onEvent(getApplicationContext(), "i_tab");
		System.out.println("recive my info click ");
		toggleSlidingMenu();
	}

	public void onGoGrabEvent(onGoGrabEvent event) {
		System.out.println("recive my info click ");
		goGrabStyle();

	}

	public void onGoCommunityEvent(onGoCommunityEvent event) {
		System.out.println("recive my info click ");
		goCommunityStyle();

	}

	public void onChangeHomaTabEvent(onChangeHomaTabEvent event) {
		// A null event or tabIndex -1 is ignored.
		if (event == null || event.tabIndex == -1 || event.tabIndex == -1) {
			return;
		}
		isUserMove = false;
		selectAtab(event.tabIndex);

	}

	// 去竞技模式
	private void goGrabStyle() {
		// Switches to page 1 and toggles the menu, which closes it if the event arrives while it
		// is open.
		int idx = 1;

		selectAtab(idx);
		if (sm != null) {
			toggleSlidingMenu();
		}
		vpContent.setCurrentItem(1);

	}

	/**
	 * Same steps as goGrabStyle, but for page 2.
	 */
	private void goCommunityStyle() {
		int idx = 2;
		selectAtab(idx);
		if (sm != null) {
			toggleSlidingMenu();
		}
		vpContent.setCurrentItem(2);

	}
}
