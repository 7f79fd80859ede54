/*
 * Drives the home screen: it fetches one index JSON document, then shows an optional advert strip,
 * an exam countdown or a placeholder, and up to three news rows, and sends taps to other screens.
 * Data goes from loadData through HttpUtil or, when offline, the database cache, into setResponse,
 * which parses it into the shared response field that initAd and the advert click handler read
 * later. The isLoading flag is set in onStart and cleared in onFinsh, so pull-to-refresh and
 * InitIndexData cannot start overlapping requests. The advert strip slides aside after ten seconds
 * through a background thread and a main-thread Handler, and isExp tracks whether it is showing.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForceUpdateModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForceUpdateResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.IndexResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.NewsItemModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.ClickGuard;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.collegemajor.widget.ForceUpdateDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//首页
public class IndexActivity extends mBaseActivity implements View.OnClickListener,
		IIndexViewPagerInitData {

	/**
	 * Intent extra key under which the current area id is passed to SelectAreaActivity.
	 */
	public static String SELECT_AREA_SELECTID = "SELECT_AREA_SELECTID";

	/**
	 * Pull-down on this view calls loadData, and each finish path calls onRefreshComplete to stop
	 * its spinner.
	 */
	CustomPullToRefreshScrollView src_data;

	/**
	 * Advert strip, visible only when ad_title is non-empty; hideKaodianyuce slides this view
	 * aside.
	 */
	RelativeLayout rlKaodianYuce;

	/**
	 * 广告标题
	 */
	private TextView tvAddRight;

	/**
	 * 高考倒计时模块
	 */
	private RelativeLayout rlCountdown;

	/**
	 * 无信息框
	 */
	private LinearLayout llNone;

	/**
	 * 无信息的内容
	 */
	private TextView tvNoneTitle;

	/**
	 * 今年
	 */
	private TextView tvCurrent_year;

	/**
	 * 倒计时标签
	 */
	private TextView tvTimeLabel;

	/**
	 * 倒计时天数
	 */
	private TextView tvDays;

	/**
	 * 新闻标题
	 */
	private TextView tvNewsTitle;

	/**
	 * 新闻图片1
	 */
	private ImageView newsItem1Img;

	/**
	 * 新闻名字1
	 */
	private TextView newsItem1Name;

	/**
	 * 新闻简介1
	 */
	private TextView newsItem1Intro;

	/**
	 * 新闻日期1
	 */
	private TextView newsItem1Time;

	/**
	 * 新闻图片2
	 */
	private ImageView newsItem2Img;

	/**
	 * 新闻名字2
	 */
	private TextView newsItem2Name;

	/**
	 * 新闻简介2
	 */
	private TextView newsItem2Intro;

	/**
	 * 新闻日期2
	 */
	private TextView newsItem2Time;

	/**
	 * 新闻图片3
	 */
	private ImageView newsItem3Img;

	/**
	 * 新闻名字3
	 */
	private TextView newsItem3Name;

	/**
	 * 新闻简介3
	 */
	private TextView newsItem3Intro;

	/**
	 * 新闻日期3
	 */
	private TextView newsItem3Time;

	/**
	 * 我的
	 */
	private RoundedImageView myInfo;

	/**
	 * 新闻列表
	 */
	private List<NewsItemModel> mNews_list;

	/**
	 * Last parsed index response. It stays null until network or cached JSON parses, and
	 * InitIndexData only loads while it is still null.
	 */
	IndexResponseModel response = null;

	/**
	 * True from a request's onStart until its onFinsh; while set, loadData returns without doing
	 * anything.
	 */
	boolean isLoading = false;

	/**
	 * 随机标识，用于识别由本页发起的地区选择事件
	 */
	private double selectAreaFromFlag = 0;

	/**
	 * 位置id
	 */
	private int selectAreaID = 0;

	/**
	 * Timer thread that sleeps ten seconds and then asks IndexHandler to hide the advert. An
	 * interrupt during the sleep lands in the catch, so no message is sent and the pending hide is
	 * cancelled.
	 */
	Thread hideKaodianyuce;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initLayout runs, because its findViewById lookups need the
		// inflated views.
		setContentView(R.layout.activity_index);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initEventBus();
		initData();
		MainActivity.addMonitort(this);
		AppUtils.loadAvatar(IndexActivity.this, myInfo);
		AppUtils.fetchUserInfo(this, null);
		// Asynchronous; a forced-update dialog may appear later from its callback.
		initForceUpdate();
	}

	/**
	 * Only events carrying this page's random flag update selectAreaID, so area picks started from
	 * other pages are ignored. The match is exact double equality on the value that selectArea
	 * passed to SelectAreaActivity.
	 */
	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent arg0) {
		if (arg0 != null) {
			if (arg0.fromFlag == selectAreaFromFlag) {
				this.selectAreaID = arg0.areaID;
			}
		}
	}

	/**
	 * The avatar is reloaded on both login and logout, so the menu picture follows the current
	 * user state.
	 */
	public void onUserLoginEvent(onUserLoginEvent arg0) {
		if (arg0 != null) {
			if (arg0.isLogin) {
				AppUtils.loadAvatar(IndexActivity.this, myInfo);
			} else {
				AppUtils.loadAvatar(IndexActivity.this, myInfo);
			}
		}
	}

	public void onTopicChangedEvent(onTopicChangedEvent arg0) {
		// Reloads the home data on topic changes, except events with IsReleaseReply_sum set;
		// loadData still skips the call if a request is running.
		if (arg0 != null && !arg0.IsReleaseReply_sum) {
			loadData();
		}
	}

	private void initEventBus() {
		try {
			// 按方法名注册事件回调
			EventBus eventBus = EventBus.getDefault();
			// Handlers are registered by method name, and registration exceptions are swallowed,
			// so a failure leaves the page without event updates.
			eventBus.register(this, "onUserLoginEvent");
			eventBus.register(this, "onTopicChangedEvent");
			eventBus.register(this, "onSelectAreaChangedEvent");
		} catch (Exception e) {
		}
	}


	@Override
	public void onBackPressed() {
		// While the loading tip shows, back cancels the load instead of leaving: it hides the tip,
		// resets the shared request queue and clears isLoading, so the next refresh can start.
		if (getStatusTip().isShowing()) {
			getStatusTip().hide();
			HttpUtil.resetRequestQueue();
			isLoading = false;
		}else{
			src_data.onRefreshComplete();

			// When hosted as a child of MainActivity, the back press is handed to the parent;
			// otherwise this screen finishes.
			if (getParent() instanceof MainActivity) {
				MainActivity mainActivity = (MainActivity) getParent();
				mainActivity.onBackPressed();
			} else {
				finish();
			}
		}
	}


	/**
	 * loading数据
	 */
	final void loadData() {
		if (isLoading == true) {
			return;
		}
		final String url = ApiUrls.indexApiUrl;

		// Offline, the last cached copy of the same URL is shown and the refresh spinner stops at
		// once, without showing the status tip.
		if (AppUtils.isNetworkConnected(getApplicationContext())) {

			HttpUtil.getString(url, new RequestCallback() {
				@Override
				public void onFinsh() {
					src_data.onRefreshComplete();
					getStatusTip().hide();
					isLoading = false;
				}

				@Override
				public void onStart() {
					// The status tip is shown only when the pull-to-refresh spinner is not already
					// showing this load.
					if (src_data.getState() != PullToRefreshBase.State.REFRESHING) {
						getStatusTip().show();
					}
					isLoading = true;
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					getStatusTip().hide();
					ToastUtil.showResToastDuration(
							getApplicationContext(), R.string.error_request,
							1000);
				}

				@Override
				public void onResponse(String response) {
					// Parses only the common envelope first, to read errcode and errmsg before the
					// full model is built.
					InterfaceResponseBase tmpResponse = null;
					try {
						tmpResponse = HttpUtil.getGson().fromJson(response,
								InterfaceResponseBase.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(
								getApplicationContext(),
								R.string.error_request_json,
								1000);
						return;
					}

					if (tmpResponse == null) {
						ToastUtil.showResToastDuration(
								getApplicationContext(),
								R.string.error_request_json,
								1000);
						return;
					}

					// errcode "0" means success. Only then is the body rendered and cached under
					// the URL for offline use, and cache write failures are ignored.
					if ("0".equals(tmpResponse.errcode)) {
						try {
							// setResponse handles its own JSON errors. This catch takes rendering
							// failures, such as a non-numeric prov_id like "abc" making
							// Integer.parseInt throw.
							setResponse(response);
						} catch(Exception e) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),
									R.string.error_request_json2,
									1000);
							onError();
						}
						try {
							AppDatabaseHelper
									.getInstance(getApplicationContext())
									.saveInterfaceCache(url, response);
						} catch (Exception ex) {
						}

					} else {
						ToastUtil.showText(getApplicationContext(),
								tmpResponse.errmsg,
								1000);
					}
				}

			});
		} else {
			loadDataByCache(url);
			src_data.onRefreshComplete();

		}
	}

	private void loadDataByCache(String url) {
		String json = AppDatabaseHelper.getInstance(getApplicationContext())
				.getInterfaceCache(url);
		// A missing or empty cache entry leaves the screen as it is.
		if (!TextUtils.isEmpty(json)) {
			setResponse(json);
		}
	}

	final void onError() {
	}

	final void setResponse(String json) {
		try {
			// On a parse failure the field keeps its previous value and nothing is redrawn.
			response = HttpUtil.getGson().fromJson(json,
					IndexResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.error_request_json,
					1000);
			return;
		}

		if (response != null) {
			if (!TextUtils.isEmpty(response.res.ad_title)) {
				rlKaodianYuce.setVisibility(View.VISIBLE);
				initAd();
			} else {
				rlKaodianYuce.setVisibility(View.GONE);
			}

			// days "0" swaps the countdown for the placeholder showing title. Otherwise the year
			// label joins current_year with the academic_examination string, and the empty-string
			// prefix makes this a string concatenation whatever type current_year has.
			if ("0".equals(response.res.days)) {
				findViewById(R.id.rl_countdown_content).setVisibility(View.GONE);
				llNone.setVisibility(View.VISIBLE);
				tvNoneTitle.setText(response.res.title);
			} else {
				findViewById(R.id.rl_countdown_content).setVisibility(View.VISIBLE);
				llNone.setVisibility(View.GONE);
				tvCurrent_year.setText(""+response.res.current_year+getString(R.string.academic_examination));
				tvTimeLabel.setText(response.res.title);
				tvDays.setText(response.res.days);
			}
			// prov_id "0" keeps the area chosen before. A value such as "11" sets selectAreaID to
			// 11, which selectArea then passes to SelectAreaActivity.
			if (!"0".equals(response.res.prov_id)) {
				selectAreaID = Integer.parseInt(response.res.prov_id);
			}
			tvNewsTitle.setText(response.res.news_title);
			// The list is rebuilt on each render. If news_list is null it stays empty and
			// setNewsData is skipped, so the rows keep their earlier text.
			mNews_list.clear();
			if (response.res.news_list != null) {
				mNews_list.addAll(response.res.news_list);
				setNewsData();
			}
		}
	}

	private void initForceUpdate() {
		// Runs only when the fetch reports success. A nonzero errcode shows errmsg, and errcode
		// "0" with res.type "1" opens the update dialog.
		AppUtils.fetchRecommendList(this, new StringResulCallback() {
			@Override
			public void onStringResul(String str, boolean isOK) {
				if (isOK) {
					ForceUpdateResponseModel response = null;
					try {
						Gson gson = new GsonBuilder().create();
						response = gson.fromJson(str,
								ForceUpdateResponseModel.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.error_request_json,
								1000);
						return;
					}

					if (!"0".equals(response.errcode)) {
						ToastUtil.showText(getApplicationContext(),
								response.errmsg, 1000);
					} else {
						if ("1".equals(response.res.type)) {
							showForceUpdate(response.res);
						}
					}
				}
			}
		});
	}

	private void initLayout() {

		src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
		rlKaodianYuce = (RelativeLayout) findViewById(R.id.fl_addbottom);
		tvAddRight = (TextView) findViewById(R.id.tv_addbottom_right);
		rlCountdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		llNone = (LinearLayout) findViewById(R.id.ll_countdown_none);
		tvNoneTitle = (TextView) findViewById(R.id.tv_countdown_none_title);
		tvCurrent_year = (TextView) findViewById(R.id.tv_current_year);
		tvTimeLabel = (TextView) findViewById(R.id.tv_time_label);
		tvDays = (TextView) findViewById(R.id.tv_days_count);
		tvNewsTitle = (TextView) findViewById(R.id.tv_index_news_title);

		// The three news rows share child view ids, so each child is looked up inside its own row
		// container, and the container takes the click.
		View newsItem = (View) findViewById(R.id.ll_index_news_item1);
		newsItem1Img = (ImageView) newsItem
				.findViewById(R.id.iv_index_news_item_img);
		newsItem1Name = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_name);
		newsItem1Intro = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_intro);
		newsItem1Time = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_time);
		newsItem.setOnClickListener(this);

		newsItem = (View) findViewById(R.id.ll_index_news_item2);
		newsItem2Img = (ImageView) newsItem
				.findViewById(R.id.iv_index_news_item_img);
		newsItem2Name = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_name);
		newsItem2Intro = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_intro);
		newsItem2Time = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_time);
		newsItem.setOnClickListener(this);

		newsItem = (View) findViewById(R.id.ll_index_news_item3);
		newsItem3Img = (ImageView) newsItem
				.findViewById(R.id.iv_index_news_item_img);
		newsItem3Name = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_name);
		newsItem3Intro = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_intro);
		newsItem3Time = (TextView) newsItem
				.findViewById(R.id.tv_index_news_item_time);
		newsItem.setOnClickListener(this);

		myInfo = (RoundedImageView) findViewById(R.id.iv_index_menu_right);
	}

	private void initListener() {
		rlCountdown.setOnClickListener(this);
		findViewById(R.id.rl_countdown_right).setOnClickListener(this);
		
		// Only pull-down does anything; the pull-up callback is empty.
		src_data.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (!isLoading){
					loadData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});
		
		findViewById(R.id.tv_index_news_more).setOnClickListener(this);
		findViewById(R.id.rl_index_news_item1).setOnClickListener(this);
		findViewById(R.id.tv_index_news_title).setOnClickListener(this);
		findViewById(R.id.rl_index_news_item2).setOnClickListener(this);
		findViewById(R.id.rl_index_youhuijuan).setOnClickListener(this);
		findViewById(R.id.rl_index_youhuijuan_intro).setOnClickListener(this);
		findViewById(R.id.rl_index_score_line).setOnClickListener(this);
		findViewById(R.id.rl_index_school_ranking).setOnClickListener(this);
		findViewById(R.id.rl_index_news_school_menu).setOnClickListener(this);
		findViewById(R.id.ll_index_school_ranking).setOnClickListener(this);
		findViewById(R.id.rl_index_news_everyday_menu).setOnClickListener(this);
		findViewById(R.id.rl_index_everyday_menu).setOnClickListener(this);
		findViewById(R.id.ll_index_news_everyday_menu).setOnClickListener(this);
		myInfo.setOnClickListener(this);
	}

	/**
	 * 设置新闻列表数据
	 */
	private void setNewsData() {
		// Each row is filled only if the list is long enough. With two items, rows 1 and 2 update
		// and row 3 keeps its earlier content. Images are loaded by news_id as 80dp squares.
		if (mNews_list.size() > 0) {
		AppUtils.loadImageSquareAlt(newsItem1Img, mNews_list.get(0).news_id,
				AppUtils.dpToPx(80, getApplicationContext()));
		newsItem1Name.setText(mNews_list.get(0).news_name);
		newsItem1Intro.setText(mNews_list.get(0).news_intro);
		newsItem1Time.setText(mNews_list.get(0).news_time);
		}

		if (mNews_list.size() > 1) {
		AppUtils.loadImageSquareAlt(newsItem2Img, mNews_list.get(1).news_id,
				AppUtils.dpToPx(80, getApplicationContext()));
		newsItem2Name.setText(mNews_list.get(1).news_name);
		newsItem2Intro.setText(mNews_list.get(1).news_intro);
		newsItem2Time.setText(mNews_list.get(1).news_time);
		}

		if (mNews_list.size() > 2) {
		AppUtils.loadImageSquareAlt(newsItem3Img, mNews_list.get(2).news_id,
				AppUtils.dpToPx(80, getApplicationContext()));
		newsItem3Name.setText(mNews_list.get(2).news_name);
		newsItem3Intro.setText(mNews_list.get(2).news_intro);
		newsItem3Time.setText(mNews_list.get(2).news_time);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps for which ClickGuard.isRapidClick returns true are dropped, so a quick double tap
		// opens one screen, not two.
		if (!ClickGuard.isRapidClick()) {
			switch (v.getId()) {
			case R.id.ll_select_area:
			case R.id.tv_select_area:
			case R.id.iv_select_area: // 选择地区
				selectArea();
				break;
			case R.id.iv_index_menu_right:// 滑动菜单按钮
				// The side menu is opened by posting an event for another subscriber, not by this
				// activity.
				onSlidingMenuEvent event = new onSlidingMenuEvent();
				EventBus.getDefault().post(event);
				break;
			case R.id.tv_index_news_more: // 新闻更多
			case R.id.tv_index_news_title: // 新闻分类标题
			case R.id.rl_index_news_item1:
			case R.id.rl_index_news_item2:
			case R.id.ll_index_news_item1: // 新闻条目1内容
			case R.id.ll_index_news_item2: // 新闻条目2内容
			case R.id.ll_index_news_item3: // 新闻条目3内容
				openNews();
				break;
			case R.id.rl_index_news_everyday_menu:
			case R.id.rl_index_everyday_menu:
			case R.id.ll_index_news_everyday_menu:
				openEveryday();
				break;
			case R.id.rl_countdown: // 高考倒计时
			case R.id.rl_countdown_right:
				selectArea();
				break;
			case R.id.rl_index_youhuijuan:// 优惠劵
			case R.id.rl_index_youhuijuan_intro:
			case R.id.rl_index_score_line:
				openYouhui();
				break;
			case R.id.rl_index_school_ranking: // 排行
			case R.id.rl_index_news_school_menu:
			case R.id.ll_index_school_ranking:
				openSchoolRank();
				break;
			default:

				break;
			}
		}
	}

	private void openYouhui() {
		// Coupons need a login: an empty user_id shows the login popup centred over the news
		// container, tagged with the coupon source.
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			PopupWindow loginPop = getLoginPop(ThirdLoginActivity.ThiredLoginSource_youhuijuan);
			loginPop.showAtLocation((View) findViewById(R.id.rl_index_news_all),
					Gravity.CENTER, 0, 0);
			loginPop.update();
		} else {
			// The coupon URL carries the user id plus an MD5 hex signature of that id joined with
			// a fixed suffix.
			String md5pwd = AppUtils.md5Hex(mUserInfo.user_id + "YOUR_SIGN_SALT");
			String url = String.format(ApiUrls.couponUrlFormat,
					mUserInfo.user_id, md5pwd);
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("BROWSER_URL_INFO", url);
			startActivity(intent);
		}
	}

	/**
	 * 选择高考倒计时地区
	 */
	private void selectArea() {
		// Sends the current area id and this page's flag. The chosen area comes back through
		// onSelectAreaChangedEvent, not as an activity result.
		Intent intent = new Intent(this, SelectAreaActivity.class);
		intent.putExtra(SELECT_AREA_SELECTID, selectAreaID);
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG,
				selectAreaFromFlag);
		startActivity(intent);
	}


	/**
	 * 打开院校动态页面
	 */
	private void openNews() {
		Intent intent = new Intent(this, NewsIndexActivity.class);
		// Opens the news screen on its first tab, index 0.
		intent.putExtra(NewsIndexActivity.NEWSINDEZ_TABINDEX_FLAG, 0);
		startActivity(intent);
	}

	/**
	 * 打开每日一校页面
	 */
	private void openEveryday() {
		startActivity(new Intent(this, SchoolInfoEverydayActivity.class));
	}

	/**
	 * 打开院校排行
	 */
	private void openSchoolRank() {
		startActivity(new Intent(this, IndexSchoolRankActivity.class));
	}

	final void startHideKaodianyuce() {
		// Each call starts a fresh ten-second timer and overwrites the field, so only the newest
		// thread can be interrupted from the advert click.
		hideKaodianyuce = new Thread() {
			@Override
			public void run() {
				try {
					new Thread();
					Thread.sleep(10000);
					Message mes = Message.obtain();
					IndexHandler.sendMessage(mes);
				} catch (Exception e) {
					try {
						hideKaodianyuce.interrupt();
					} catch (Exception e2) {
					}
				}
			}
		};
		hideKaodianyuce.start();
	}

	/**
	 * Created at field initialisation on the main thread, so handleMessage runs on the UI thread
	 * and may animate views. It hides the strip only if it is still shown.
	 */
	Handler IndexHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isExp == true) {
				hideKaodianyuce(100);
				isExp = false;
			}
		}
	};

	/**
	 * True while the advert strip is fully shown, false once it has slid aside.
	 */
	boolean isExp = true;

	final void hideKaodianyuce(long time) {
		// Moves the strip 60dp to the right over the given milliseconds, and fill-after keeps it
		// there once the animation ends.
		TranslateAnimation anim = new TranslateAnimation(0, AppUtils.dpToPx(60,
				getApplicationContext()), 0, 0);
		anim.setDuration(time);
		anim.setFillAfter(true);
		rlKaodianYuce.startAnimation(anim);
	}

	private void initAd() {
		tvAddRight.setText(response.res.ad_title);

		// While collapsed, a tap slides the strip back in over 300ms, marks it shown and restarts
		// the timer. While shown, a tap opens ad_url in the browser and slides the strip out.
		rlKaodianYuce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (hideKaodianyuce != null) {
						hideKaodianyuce.interrupt();
					}
				} catch (Exception e) {
				}
				if (isExp == false) {
					TranslateAnimation anim = new TranslateAnimation(AppUtils
							.dpToPx(60, getApplicationContext()), 0, 0, 0);
					anim.setDuration(300);
					anim.setFillAfter(true);
					rlKaodianYuce.startAnimation(anim);

					isExp = true;

					startHideKaodianyuce();
				} else {
					Intent intent = new Intent(IndexActivity.this,
							BrowserActivity.class);
					intent.putExtra("BROWSER_URL_INFO",
							response.res.ad_url);
					startActivity(intent);
					hideKaodianyuce(300);
					isExp = false;
				}
			}
		});

		startHideKaodianyuce();
	}

	private void initData() {
		// Random tag for this page instance, matched in onSelectAreaChangedEvent to recognise its
		// own area picks.
		selectAreaFromFlag = Math.random();
		mNews_list = new ArrayList<NewsItemModel>();
	}

	@Override
	public void InitIndexData(int pos) {
		// Loads only for page 0 and only before any response exists. isLoading is forced false
		// first so a stale flag cannot block that first load.
		if (response == null) {
			if (pos == 0) {
				isLoading = false;
				loadData();
				AppUtils.loadAvatar(IndexActivity.this, myInfo);
			}
		}
	}

	protected void showForceUpdate(ForceUpdateModel model) {
		// The dialog is shown only when the model carries a non-empty download value.
		if (model != null && !TextUtils.isEmpty(model.download)) {
			ForceUpdateDialog fd = new ForceUpdateDialog(this);
			fd.setUpdateInfo(model);
			fd.show();
		}
	}
}
