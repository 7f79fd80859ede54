/*
 * Shows the knowledge-point list for one subject, with a countdown to the question-grabbing period
 * and a popup for picking the subject. onCreate shows a loading view, restores the saved
 * per-subject click positions and calls InitIndexData(1). That call swaps in the real layout,
 * wires views and listeners, loads the list, and starts the countdown from the stored schedule.
 * The list comes from the server, or from the database cache keyed by URL when offline. Each
 * subject's last tapped row is kept in clickFlagMap, saved to preferences, and marked in the list.
 * CutTimeLayout callbacks set canGrabQuestion, which gates the grab button.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onScorllPositionEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnCutTimeListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastSubjectClickListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ScrollPositionListener;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastKPListModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastKPListResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastRecommendScheduleModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastRecommendScheduleResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.util.VersionUtil;
import com.jalsaza.universitystrategy.collegemajor.widget.CutTimeLayout;
import com.jalsaza.universitystrategy.collegemajor.widget.MyFloatScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ScrollListener;
import com.jalsaza.universitystrategy.collegemajor.widget.SubjectPopupWindow;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;

public class ForecastActivity extends mBaseActivity implements View.OnClickListener, IIndexViewPagerInitData,
	OnCutTimeListener, ScrollListener {

    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
    private CutTimeLayout myCutTimeView;

    private LinearLayout llItemContent;

    /**
     * Subject type id, 1 by default. It is sent to the list URL, used as the clickFlagMap key and
     * passed to the question screens, so it must change before the list is reloaded.
     */
    int currentSubject = 1;

    TextView subject;
    private ImageView subjectIcon;
    private RoundedImageView myInfo;
    private RelativeLayout rlTitle;
    SubjectPopupWindow mSybjectWindow;

    private PushAgent mPushAgent;
    private LinearLayout grabQuestions;

    private LinearLayout llAdLayout;

    private MyFloatScrollView myFloatScrollView;
    private View loadingView = null;

    /**
     * Set only by the countdown callbacks. While false, the grab button just shows a waiting
     * toast.
     */
    private boolean canGrabQuestion = false;

    /**
     * Row index of the current subject's last tapped item. setLastClicFlag marks only this row.
     */
    int lastClickPosition = 0;

    private int titleHei;

    /**
     * Set in the request's onStart and cleared in onFinsh or onErrorResponse. While true,
     * initKpListData ignores new calls, so overlapping requests for the list are dropped.
     */
    boolean isLoading = false;

    /**
     * Maps subject type to the index of the row last tapped in that subject. It is written to
     * preferences on each tap and in onDestroy, and reloaded in onCreate and InitIndexData.
     */
    HashMap<Integer, Integer> clickFlagMap = new HashMap<Integer, Integer>();

    public ScrollPositionListener scorll = new ScrollPositionListener() {

	@Override
	public void scrollPosition(int position) {

	}
    };

    /**
     * The first branch runs once, while the real layout is not yet inflated and tab 1 is asked
     * for. Later calls only refresh the list, the click positions and the countdown.
     */
    @Override
    public void InitIndexData(int mTab) {

	if (llItemContent == null && mTab == 1) {
	    if (loadingView != null) {
		loadingView = null;
	    }
	    // Replaces the loading view from onCreate. The findViewById calls in initLayout only work
	    // after this.
	    setContentView(R.layout.activity_forecast);

	    if (clickFlagMap == null && clickFlagMap.size() <= 0) {
		HashMap<Integer, Integer> localMap = AppUtils.getLocalSelectionMap(this);
		if (localMap != null) {
		    clickFlagMap = localMap;
		}
	    }

	    // initLayout must come before initListener and the loaders, because they use the views it
	    // looks up. For example, initKpListData fills llItemContent.
	    initLayout();
	    initListener();
	    initEventBus();
	    isLoading = false;
	    initData();
	    initKpListData(1);
	    initCutTimeSchedule();
	    setCutTime();
	} else {

	    // Reloads the list only when an earlier load left it empty, such as after a failed or
	    // offline request with no cache.
	    if (llItemContent != null && llItemContent.getChildCount() == 0) {
		initKpListData(1);
	    }

	    // Reads the saved map again on each refresh, so row marks saved elsewhere apply to the
	    // current subject.
	    HashMap<Integer, Integer> localMap = AppUtils.getLocalSelectionMap(this);
	    if (localMap != null) {
		clickFlagMap.clear();
		clickFlagMap.putAll(localMap);
		lastClickPosition = getLastClickPositionfromMap();
	    }

	    // The schedule may have been stored since the last call, so the countdown is restarted
	    // here too.
	    initCutTimeSchedule();
	    setCutTime();
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A loading view is shown first, and InitIndexData replaces it with the real layout.
	loadingView = View.inflate(this, R.layout.loading_view, null);
	setContentView(loadingView);

	HashMap<Integer, Integer> localMap = AppUtils.getLocalSelectionMap(this);
	if (localMap != null) {
	    clickFlagMap.clear();
	    clickFlagMap.putAll(localMap);
	    lastClickPosition = getLastClickPositionfromMap();
	}

	MainActivity.addMonitort(this);

	InitIndexData(1);
    }

    /**
     * Returns 0 when the current subject has no saved entry, so the first row is marked by
     * default.
     */
    final int getLastClickPositionfromMap() {
	if (clickFlagMap != null && clickFlagMap.containsKey(currentSubject)) {
	    return clickFlagMap.get(currentSubject);
	}
	return 0;
    }

    private void initData() {

	titleHei = AppUtils.dpToPx(50.0f, this);
    }

    /**
     * Exceptions from registration are swallowed. The subscriber methods are named by string and
     * must keep the names onScorllPositionEvent and onUserLoginEvent.
     */
    private void initEventBus() {
	try {
	    EventBus.getDefault().register(this, "onScorllPositionEvent");
	    EventBus.getDefault().register(this, "onUserLoginEvent");
	} catch (Exception e) {
	}
    }

    private void initLayout() {

	grabQuestions = (LinearLayout) findViewById(R.id.ll_grab_questions);
	myCutTimeView = (CutTimeLayout) findViewById(R.id.cut_time_layout);

	rlTitle = (RelativeLayout) findViewById(R.id.rllayout_forecast_title);

	myInfo = (RoundedImageView) findViewById(R.id.my_avatar_image);

	llItemContent = (LinearLayout) findViewById(R.id.forecast_content_layout);

	// 设置顶部条目的scrollView监听器
	myFloatScrollView = (MyFloatScrollView) findViewById(R.id.my_float_scrollview);
	myFloatScrollView.setOnScrollListener(this);

	subject = (TextView) findViewById(R.id.txt_forecast_subject);
	subjectIcon = (ImageView) findViewById(R.id.img_forecast_subjecticon);

	llAdLayout = (LinearLayout) findViewById(R.id.ll_ad_layout);

	// The ad banner is shown only when ApiUrls.betaMode is set. Otherwise it takes no space.
	if (ApiUrls.betaMode) {
	    llAdLayout.setVisibility(View.VISIBLE);
	} else {
	    llAdLayout.setVisibility(View.GONE);
	}
    }

    private void initListener() {

	subject.setOnClickListener(this);
	subjectIcon.setOnClickListener(this);

	myInfo.setOnClickListener(this);

	// 抓题按钮和抓题倒计时
	grabQuestions.setOnClickListener(this);
	myCutTimeView.setOnCutTimeListener(this);

	// 设置广告跳转监听器
	llAdLayout.setOnClickListener(this);
    }

    private void initPush() {
    }

    /**
     * 按保存的抓题时间表，从现在算距下一个抓题时段开始和结束的秒数，开始倒计时。今天的时段都过了就等明天的第一段
     */
    private void setCutTime() {
	String scheduleDataStr = new UserPreferences(this).getRecommendScheduleData();
	// With no stored schedule the countdown is not started. getRecommendScheduleData must not
	// return null, because trim is called on it.
	if (TextUtils.isEmpty(scheduleDataStr.trim())) {
	    return;
	}
	ForecastRecommendScheduleModel schedule = gson.fromJson(scheduleDataStr,
		ForecastRecommendScheduleResponseModel.class).res;
	Calendar now = Calendar.getInstance();
	// Current time as seconds since midnight. For example, 10:30:00 gives 37800.
	long nowSec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
	// The default assumes every period today is over, so it counts to the first period tomorrow.
	// For example, a first period of 10:00–11:00 at 22:00 (79200) gives appear = 36000 + 86400 −
	// 79200 = 43200, and disappear = 46800.
	long appear = AppUtils.parseTimeToMillis(schedule.begin_period.get(0)) / 1000 + 24 * 3600 - nowSec;
	long disappear = AppUtils.parseTimeToMillis(schedule.stop_period.get(0)) / 1000 + 24 * 3600 - nowSec;
	// begin_period and stop_period are paired by index and must both be non-empty. The first
	// period whose stop is still ahead wins.
	for (int i = 0; i < schedule.begin_period.size(); i++) {
	    long stop = AppUtils.parseTimeToMillis(schedule.stop_period.get(i)) / 1000;
	    if (nowSec < stop) {
		// If now is already inside the period, appear is clamped to 0. At 10:30 with 10:00–11:00
		// this gives appear 0 and disappear 1800, so grabbing is open for 30 minutes.
		appear = Math.max(0, AppUtils.parseTimeToMillis(schedule.begin_period.get(i)) / 1000 - nowSec);
		disappear = stop - nowSec;
		break;
	    }
	}
	// Both values are seconds from now: the first is when the period opens, the second is when it
	// closes.
	myCutTimeView.setCutTime(appear, disappear);
    }

    /**
     * When no schedule is stored, this only asks AppUtils.fetchAppConfig for it. setCutTime then
     * returns early until the data has been saved.
     */
    private void initCutTimeSchedule() {
	UserPreferences appConfigPrefs = new UserPreferences(this);
	String scheduleDataStr = appConfigPrefs.getRecommendScheduleData();
	if (TextUtils.isEmpty(scheduleDataStr.trim())) {
	    AppUtils.fetchAppConfig(this);
	}

    }

    @Override
    public void onBackPressed() {

	// A second back press within 2 seconds of the first one clears the request queue, stops and
	// destroys ImageLoader, and finishes. If any of that throws, the process exits.
	if (mIsPrepareLogout) {
	    try {
		HttpUtil.resetRequestQueue();
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().destroy();
		finish();
	    } catch (Exception e) {
		ToastUtil.showText(getApplicationContext(), "退出有问题", 1000);
		System.exit(0);
	    }
	} else {
	    ToastUtil.showResToastDuration(getApplicationContext(), R.string.log_out_tips, 0);
	    mIsPrepareLogout = true;
	    // Resets the flag after 2000 ms, so a later single press shows the tip again instead of
	    // exiting.
	    new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
		    mIsPrepareLogout = false;
		}
	    }, 2000);
	}
    }

    boolean isInputSchoolInfo = false;

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.img_forecast_subjecticon:
	case R.id.txt_forecast_subject:
	    showSubjectItem();
	    break;

	case R.id.my_avatar_image:
	    onSlidingMenuEvent onSlidingMenuEvent = new com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent();
	    EventBus.getDefault().post(onSlidingMenuEvent);
	    break;
	case R.id.ll_ad_layout:

	    Intent intent = new Intent();
	    intent.setAction("android.intent.action.VIEW");

	    Uri content_url = Uri.parse("http://m.collegeapp.example/down_app/wap/index.html");
	    intent.setData(content_url);
	    startActivity(intent);
	    break;

	case R.id.ll_grab_questions:

	    // Grabbing needs an open period and a user_id. Without a login, the login popup is shown
	    // centred over my_index_frag instead.
	    if (canGrabQuestion) {
		if (TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
		    PopupWindow popupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
		    View view = findViewById(R.id.my_index_frag);
		    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		    popupWindow.update();
		} else {
		    try {

			MobclickAgent.onEvent(getApplicationContext(), "exercise_get");
			Intent intent1 = new Intent(this, ForecastMustTestQuestionActivity.class);
			// The subject id is passed as a String extra, not an int.
			intent1.putExtra("subjectID", String.valueOf(currentSubject));
			startActivity(intent1);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    } else {
		ToastUtil.showText(getApplicationContext(), "不在抓题时间段，请等候……", 1000);
	    }
	    break;
	}
    }

    /**
     * Copies the school data into the database only if it is missing. A Thread can only be started
     * once, so a second start throws, and the catch below swallows that.
     */
    private void initInputSchoolInfo() {
	try {
	    AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(this);
	    isInputSchoolInfo = appDatabaseHelper.hasSchoolInfo();
	    if (!isInputSchoolInfo) {
		inputSchoolInfothread.start();
	    }
	} catch (Exception e) {
	}
    }

    /**
     * Runs off the UI thread. It writes the schoolinfo string resource into the database and
     * records the result in isInputSchoolInfo.
     */
    Thread inputSchoolInfothread = new Thread() {

	@Override
	public void run() {
	    try {
		String content = getResources().getString(R.string.schoolinfo);

		AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(ForecastActivity.this);
		appDatabaseHelper.saveSchoolInfo(content);

		isInputSchoolInfo = true;

	    } catch (Exception e) {
		isInputSchoolInfo = false;
	    }
	}
    };

    boolean mIsPrepareLogout = false;

    /**
     * Runs the update check with updates allowed on any network, then the school data import.
     * After that it initialises HttpUtil and the image loader, and then adds the common headers.
     * HttpUtil is initialised before headers are added to it. A failure in any step skips the rest
     * of its try block silently.
     */
    public void initDataConfig() {
	try {
	    UmengUpdateAgent.update(this);

	    // 不限于wifi下自动更新
	    UmengUpdateAgent.setUpdateOnlyWifi(false);

	} catch (Exception e) {
	}
	try {
	    initInputSchoolInfo();

	    HttpUtil.init(getApplicationContext());
	    // 初始化图片加载工具
	    AppUtils.initImageLoader(getApplicationContext());
	    setBaseHttpClientHeader();

	} catch (Exception e) {
	}
    }

    @Override
    protected void onDestroy() {
	// Saves the click positions before the screen goes away, so onCreate can restore them next
	// time.
	AppUtils.saveIntMapPrefs(this, clickFlagMap);
	HttpUtil.resetRequestQueue();
	super.onDestroy();

    }

    public void onScorllPositionEvent(onScorllPositionEvent event) {

    }

    /**
     * Reloads the avatar on both login and logout, so it shows the current user's state.
     */
    public void onUserLoginEvent(onUserLoginEvent event) {
	if (event != null) {
	    if (event.isLogin) {
		AppUtils.loadAvatar(this, myInfo);

	    } else {
		AppUtils.loadAvatar(this, myInfo);
	    }

	}
    }

    /**
     * The flag and the style always change together. true opens grabbing and false closes it.
     */
    @Override
    public void onCutTime(boolean isGrabTime) {
	if (isGrabTime) {
	    canGrabQuestion = true;
	    setCutTimeChangeStyle(true);
	} else {
	    setCutTimeChangeStyle(false);
	    canGrabQuestion = false;
	}
    }

    @Override
    public void onStartCutTime(boolean startedTID) {
	if (startedTID) {
	    changeToGrabStyle();
	    canGrabQuestion = true;
	} else {
	    changeToCutTimeStyle();
	    canGrabQuestion = false;
	}
    }

    final void unSelectSubjectIcon() {
	subjectIcon.setImageResource(R.drawable.index_subject_icon_normal);
    }

    private void selectSubjectIcon() {
	subjectIcon.setImageResource(R.drawable.index_subject_icon_selected);
    }

    private void changeToCutTimeStyle() {
    }

    private void changeToGrabStyle() {
    }

    /**
     * When a period ends, setCutTime restarts the countdown toward the next period, today or
     * tomorrow.
     */
    @Override
    public void onEndCutTime(boolean endedTID) {

	if (endedTID) {
	    changeToCutTimeStyle();
	    setCutTime();
	    canGrabQuestion = false;
	} else {
	    changeToGrabStyle();
	    canGrabQuestion = true;
	}
    }

    private void setCutTimeChangeStyle(boolean isChange) {

	if (isChange) {
	    changeToGrabStyle();
	} else {
	    changeToCutTimeStyle();
	}
    }

    /**
     * The popup reports position and type both −1 for a cancel, which only resets the icon. Any
     * other value switches subject.
     */
    private OnForecastSubjectClickListener itemsOnClick = new OnForecastSubjectClickListener() {

	@Override
	public void OnForecastSubjectClick(View clickView, int position, int type, String subject1) {

	    if (-1 == position && -1 == type) {
		// 如果是取消
		unSelectSubjectIcon();

	    } else {
		mSybjectWindow.dismiss();
		unSelectSubjectIcon();
		ForecastActivity.this.subject.setText(subject1);
		// The subject must change before the stored row is looked up and the list is reloaded,
		// because both use currentSubject.
		currentSubject = type;

		lastClickPosition = getLastClickPositionfromMap();

		seleSubjectItem(type);
		setUmengEvent(type);
	    }
	}
    };

    @Override
    public void onScroll(int mScrollY) {
    }

    /**
     * Sends one analytics event per known subject type. Other types, such as 3 and 4, send
     * nothing.
     */
    protected void setUmengEvent(int type) {
	switch (type) {
	case 1:
	    MobclickAgent.onEvent(getApplicationContext(), "math_li");
	    break;
	case 2:
	    MobclickAgent.onEvent(getApplicationContext(), "math_wen");
	    break;
	case 5:
	    MobclickAgent.onEvent(getApplicationContext(), "physics");
	    break;
	case 6:
	    MobclickAgent.onEvent(getApplicationContext(), "chemistry");
	    break;
	case 7:
	    MobclickAgent.onEvent(getApplicationContext(), "biology");
	    break;
	case 8:
	    MobclickAgent.onEvent(getApplicationContext(), "history");
	    break;
	case 9:
	    MobclickAgent.onEvent(getApplicationContext(), "geography");
	    break;
	case 10:
	    MobclickAgent.onEvent(getApplicationContext(), "politics");
	    break;
	}

    }

    /**
     * Adds headers through HttpUtil naming the platform, the version code, app type 1 and a device
     * id. Any failure is swallowed, and headers already added stay in place.
     */
    public void setBaseHttpClientHeader() {

	try {
	    HttpUtil.addHeader("User-Agent", "android");
	    HttpUtil.addHeader("GK_VERSION", String.valueOf(VersionUtil.getVersionCode(ForecastActivity.this)));
	    HttpUtil.addHeader("GK_APPTYPE", String.valueOf(1));
	    AppUtils appUtils = new AppUtils();
	    String deviceUniqueId = appUtils.getDeviceUniqueId(getApplicationContext());
	    HttpUtil.addHeader("GK_UUID", deviceUniqueId);
	} catch (Exception e) {
	}

    }

    /* 刷新页面 */
    protected void seleSubjectItem(int type) {
	initKpListData(type);
    }

    /*
     * 获取科目下的知识点列表
     */
    final void initKpListData(int type) {
	if (!isLoading) {
	    String user_id = getUserInfo().user_id;
	    // A blank id is sent as an empty string. user_id must not be null, since trim is called on
	    // it.
	    if (TextUtils.isEmpty(user_id.trim())) {
		user_id = "";
	    }
	    final String urlStr = String.format(ApiUrls.knowledgePointListUrlFormat, type, user_id);

	    DebugLog.log("urlStr:" + urlStr);

	    if (!AppUtils.isNetworkConnected(getApplicationContext())) {
		// 无网络时从数据库加载缓存
		loadDataByCache(urlStr);
	    } else {
		HttpUtil.getString(urlStr, new RequestCallback() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
			isLoading = false;
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_failed, 1000);
		    }

		    @Override
		    public void onFinsh() {
			getStatusTip().hideLoading();
			isLoading = false;
		    }

		    @Override
		    public void onResponse(String response) {
			InterfaceResponseBase json = null;
			try {
			    json = gson.fromJson(response, InterfaceResponseBase.class);
			} catch (Exception e) {
			    ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_json_failed, 1000);
			    return;
			}
			if (json == null) {
			    ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_json_failed, 1000);
			    return;
			}
			// 处理相应信息
			if (!"0".equals(json.errcode)) {
			    ToastUtil.showText(getApplicationContext(), json.errmsg, 1000);
			} else {
			    try {
				setKpListResponse(response);
			    } catch (Exception e) {
				ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.load_info_failed, 1000);
			    }
			    // The raw response is cached under its URL only after a successful errcode, even
			    // if drawing it failed. Cache write errors are ignored.
			    try {
				AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(urlStr,
					response);
			    } catch (Exception e2) {
			    }

			}
		    }

		    @Override
		    public void onStart() {
			getStatusTip().showLoading();
			isLoading = true;
		    }
		});
	    }

	}
    }

    /**
     * Rebuilds the rows only when res has at least one entry. An empty or unparsable response
     * leaves the old rows on screen.
     */
    final void setKpListResponse(String response) {
	ForecastKPListResponseModel forecastKPListResponseModel = null;
	try {
	    forecastKPListResponseModel = gson.fromJson(response, ForecastKPListResponseModel.class);
	} catch (Exception e) {
	    ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_json_failed, 1000);
	    return;
	}

	if (null != forecastKPListResponseModel && null != forecastKPListResponseModel.res
		&& forecastKPListResponseModel.res.size() > 0) {

	    llItemContent.removeAllViews();

	    for (int i = 0; i < forecastKPListResponseModel.res.size(); i++) {

		// The index is copied into a final local so each row's click handlers keep their own
		// position.
		final int position = i;
		View itemView = LayoutInflater.from(this).inflate(R.layout.forecast_point_item, null);

		TextView kpTxt = (TextView) itemView.findViewById(R.id.txt_forecast_name);

		TextView timeTxt = (TextView) itemView.findViewById(R.id.txt_forecast_time);

		TextView typeTxt = (TextView) itemView.findViewById(R.id.txt_forecast_type);

		LinearLayout ll_forecast_type = (LinearLayout) itemView.findViewById(R.id.ll_forecast_type);

		final String kp_id = forecastKPListResponseModel.res.get(i).kp_id;
		final String kp_name = forecastKPListResponseModel.res.get(i).kp_name;

		ForecastKPListModel forecastKPListModel = forecastKPListResponseModel.res.get(i);

		if (null != forecastKPListModel) {
		    kpTxt.setText(forecastKPListModel.kp_name);
		    timeTxt.setText(forecastKPListModel.kp_sub_num);
		    typeTxt.setText(AppUtils.getQuestionTypeName(forecastKPListModel.kp_ctype));
		}

		// Tapping the row opens the point's question list with the subject id. Tapping its type
		// area opens the forecast screen without a subject id. Both first record and save the
		// tapped row.
		itemView.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			MobclickAgent.onEvent(getApplicationContext(), "zhishidian_list");
			lastClickPosition = position;
			if (null != clickFlagMap) {
			    clickFlagMap.put(currentSubject, lastClickPosition);
			    AppUtils.saveIntMapPrefs(ForecastActivity.this, clickFlagMap);
			}
			setLastClicFlag();
			Intent intent = new Intent(ForecastActivity.this, ForecastTestPointListActivity.class);
			intent.putExtra("kp_id", kp_id);
			intent.putExtra("kp_name", kp_name);
			intent.putExtra("subject_id", String.valueOf(currentSubject));

			startActivity(intent);
		    }
		});
		ll_forecast_type.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			MobclickAgent.onEvent(getApplicationContext(), "forecast");

			lastClickPosition = position;
			if (null != clickFlagMap) {
			    clickFlagMap.put(currentSubject, lastClickPosition);
			    AppUtils.saveIntMapPrefs(ForecastActivity.this, clickFlagMap);
			}
			setLastClicFlag();

			Intent intent = new Intent(ForecastActivity.this, ForecastAuthorityActivity.class);

			intent.putExtra("kp_id", kp_id);
			intent.putExtra("kp_name", kp_name);

			startActivity(intent);
		    }
		});

		llItemContent.addView(itemView);

	    }

	    // Marks the saved row once all rows exist. If the index is past the end, no row is marked.
	    setLastClicFlag();
	}
    }

    /**
     * Shows the marker only on row lastClickPosition and hides the rest with INVISIBLE, so rows
     * keep their layout. For example, with 5 rows and position 2, only the third row shows it.
     */
    final void setLastClicFlag() {
	if (null != llItemContent && llItemContent.getChildCount() > 0) {
	    for (int i = 0; i < llItemContent.getChildCount(); i++) {
		ImageView ivItem = (ImageView) llItemContent.getChildAt(i).findViewById(R.id.iv_forecast_item);

		if (lastClickPosition == i) {

		    ivItem.setVisibility(View.VISIBLE);

		} else {

		    ivItem.setVisibility(View.INVISIBLE);
		}
	    }
	}
    }

    /**
     * If nothing is cached for the URL, the list is left as it is.
     */
    private void loadDataByCache(String urlStr) {
	AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(getApplicationContext());
	String cache = appDatabaseHelper.getInterfaceCache(urlStr);
	if (!TextUtils.isEmpty(cache)) {
	    setKpListResponse(cache);
	}
    }

    /**
     * The popup height is the screen height minus the title bar's bottom. For example, a title at
     * screen y 48 with bottom 150 gives h = 198, and on a 1920-pixel screen the height is 1722. If
     * the title's screen y is 0 or less, h becomes 0 and the full height is used.
     */
    private void showSubjectItem() {

	int[] location = new int[2];
	rlTitle.getLocationOnScreen(location);

	int h = rlTitle.getBottom();

	if (location[1] > 0) {
	    h = h + location[1];
	} else {
	    h = 0;
	}

	selectSubjectIcon();

	int height = AppUtils.getScreenHeight(this) - h;
	mSybjectWindow = new SubjectPopupWindow(this, height, itemsOnClick, currentSubject);

	// 在标题栏底部居中显示科目窗口
	mSybjectWindow.showAtLocation((View) findViewById(R.id.rllayout_forecast_title),
		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
