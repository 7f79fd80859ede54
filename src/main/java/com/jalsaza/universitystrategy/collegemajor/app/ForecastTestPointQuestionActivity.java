/*
 * Shows the questions of one knowledge point in a ViewPager with one page per question, and
 * uploads the user's answers. The list of questions is filled in blocks: forward from the server,
 * or from a local cache when offline, and also backward from the starting point. Static fields
 * hold the question array, the current index, the map of shown answers and the monitor list, so
 * the adapter and other classes can reach them. Each question's status is kept in the
 * KeyValueStore singleton, and that whole store is sent on submit. onCreate must read the intent,
 * then build the layout, then clear the store before initData allocates the array and starts the
 * first load.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.ForecastMyQuestionCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastHasLookQuestionListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastQuestionChangeListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.OnForecastQuestionMasterListener;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.QuestionViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.UploadQuestionResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoModelNet;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoResponseModelNet;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.KeyValueStore;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 考点题目
 */
public class ForecastTestPointQuestionActivity extends mBaseActivity implements View.OnClickListener,
		OnForecastHasLookQuestionListener, OnForecastQuestionChangeListener, OnForecastQuestionMasterListener {

	/**
	 * Sized to total_num in initData, and its slots are filled in as blocks arrive, so slots not
	 * yet loaded stay null. The adapter holds this same array object, so writes here show up after
	 * notifyDataSetChanged.
	 */
	static ForecastQuestionInfoModelNet[] questionList;

	/**
	 * Only updated in the TestPointList branch of onPageSelected. getCurrentQuestion, the monitor
	 * lookup and onBackPressed read it.
	 */
	static int currentQuesionIndex = 0;

	/**
	 * Maps a question id to whether its answer is shown. instantiateItem reads it so that rebuilt
	 * pages keep their state. It is recreated in initData and set to null in onDestroy.
	 */
	static HashMap<String, Boolean> hasLookMap;
	/** 底部广告条 */

	private LinearLayout llAdLayout;
	/** 题目viewpager */

	ViewPager vpQuestionContent;

	/** 正在重新加载的view */

	private View reloadingQuestionLayout;

	/** 测试重新加载 */

	private TextView tvReLoadData;
	/** 页码 */

	TextView pageNumber;
	/** 全部页数 */

	private TextView pageTotal;
	/** 提交按钮 */

	private TextView tvSubmit;
	/**
	 * The intent strings are later trimmed or parsed as integers, so total_num and completed_num
	 * must be present and numeric.
	 */
	private String kp_id;
	String total_num;
	private String completed_num;
	private String subjectId;// 科目id

	private String date;// 日期

	/**
	 * The offset sent as break_count, and also the index where the returned block is written into
	 * questionList.
	 */
	private int brakCount = 0;// 断点,以10记页阶段 0中止点 10中止点 20中止点

	/**
	 * The lowest index loaded by moving backward. Selecting this page, when it is above 0, loads
	 * the block before it.
	 */
	int firstQuestionPositon = 0;

	/**
	 * One past the highest index loaded by moving forward. Selecting index loadQuestinlistLenght -
	 * 1 loads the next block.
	 */
	int loadQuestinlistLenght = 0;

	/**
	 * Normally 10. A backward load near the start shrinks it to the number of questions left
	 * below.
	 */
	private int pageSize = 10;
	/** 是否正在加载 */

	boolean isLoading = false;
	/**
	 * Either "TestPointList" or "myQuestionList". It picks the load path, the listeners and the
	 * submit button behaviour. Any other value loads nothing.
	 */
	String showType;
	/** 可监听数据改变的接口集合 */

	private static List<QuestionViewPagerInitData> questionMonitor;
	/**
	 * A successful upload opens the report page only if this flag or callBackMaster is true.
	 */
	private boolean submitBtn = false; // 主动提交

	private boolean callBackMaster = false; // 是否调用过回调函数
	private MyPagerAdapter mAdapter;

	/**
	 * Adds each monitor once. onPageSelected uses the list by index, so the monitor at index i is
	 * told when page i is selected.
	 */
	public static void addQuestionMonitort(QuestionViewPagerInitData interfceOut) {

		if (!getLisMonitors().contains(interfceOut)) {

			getLisMonitors().add(interfceOut);
		}
	}

	/**
	 * Clears the list but keeps it allocated, so getLisMonitors returns the same object
	 * afterwards.
	 */
	public static void clearMonitors() {
		if (questionMonitor != null) {
			questionMonitor.clear();
		}
	}
	

	/**
	 * 消失重新加载
	 */

	final void dissMissReload() {

		// Undoes showReload. It runs at the start of every parse so that the pager comes back
		// after a failed attempt.
		vpQuestionContent.setVisibility(View.VISIBLE);
		reloadingQuestionLayout.setVisibility(View.GONE);
	}
	
	
	public static ForecastQuestionInfoModelNet getCurrentQuestion() {

		// Returns null before the array exists or when the index is past its end. A slot in range
		// can still be null if its block has not been loaded.
		if (questionList == null || currentQuesionIndex >= questionList.length)
			return null;

		return questionList[currentQuesionIndex];
	}
	
	/**
	 * 可监听的接口集合
	 * 
	 * @return
	 */

	public static List<QuestionViewPagerInitData> getLisMonitors() {

		// Created lazily so that static callers can register monitors before the activity exists.
		if (questionMonitor == null) {
			questionMonitor = new ArrayList<QuestionViewPagerInitData>();
		}

		return questionMonitor;
	}
	
	/**
	 * 设置最末尾试题的数据读取情况
	 */

	private void handLastQuestResult() {

		// Records the status of the final question, but only when the array length equals
		// total_num. A user_got_it of "0" is stored as "2", and any other value is stored as it
		// is. For example, "0" becomes "2" and "1" stays "1".
		if (questionList != null && questionList.length > 0) {

			// parseInt throws NumberFormatException for non-numeric text. A total of 0 never gets
			// here, because the length check above fails first.
			int total = Integer.parseInt(total_num);// 获取总数量

			if (questionList.length == total) {

				ForecastQuestionInfoModelNet question = questionList[total - 1];

				if (question != null) {

					if (question.user_got_it.equals("0"))
						KeyValueStore.getInstance().putEntry(question.id, "2", false);
					else
						KeyValueStore.getInstance().putEntry(question.id, question.user_got_it, false);
				}
			}
		}
	}
	
	/**
	 * 
	 * @Description : 判断哪一张看了没有 @param
	 *              firstQuestion 当前显示的题目
	 */

	private void handSlidingQuestResult(int firstQuestion) {

		// Ignores indices outside the array, and also runs nothing once hasLookMap is null. This
		// lets callers pass -1 or an index past the end without harm.
		if (questionList != null && questionList.length > 0 && hasLookMap != null && firstQuestion <= questionList.length - 1 && firstQuestion >= 0) {

			ForecastQuestionInfoModelNet question = questionList[firstQuestion];

			if (question != null) {

				// Uses the same mapping as handLastQuestResult: "0" is stored as "2", and any
				// other value is stored unchanged.
				if (question.user_got_it.equals("0"))
					KeyValueStore.getInstance().putEntry(question.id, "2", false);
				else
					KeyValueStore.getInstance().putEntry(question.id, question.user_got_it, false);
			}
		}
	}
	
	private void initData() {

		hasLookMap = new HashMap<String, Boolean>();
		// The array must exist before the adapter is built, because the adapter keeps this
		// reference rather than a copy.
		questionList = new ForecastQuestionInfoModelNet[Integer.valueOf(total_num)];

		mAdapter = new MyPagerAdapter(this, questionList);

		vpQuestionContent.setAdapter(mAdapter);
		vpQuestionContent.setOnPageChangeListener(vpPicListener);

		if (questionList != null)
			setPageNumber(String.valueOf(Integer.parseInt(completed_num) + 1));

		// The first page shown is index completed_num, and the lower bound is one below it. For
		// example, completed 25 gives firstQuestionPositon 24. The values 0 and 1 both give 0, so
		// no backward load is possible.
		int curQuestion = Integer.parseInt(completed_num);

		if (curQuestion == 0) {
			firstQuestionPositon = 0;
		} else if (curQuestion == 1) {
			firstQuestionPositon = 0;
		} else if (curQuestion > 1) {
			firstQuestionPositon = curQuestion - 1;
		}

		// The TestPointList path loads a block from the server. The myQuestionList path fetches
		// the user's collected questions in one request.
		if (showType.equals("TestPointList")) {

			initNetData(true, true);
			
		} else if (showType.equals("myQuestionList")) {

			initMyQuestionData();
		}
	}

	/**
	 * @Description :初始化放入的参数
	 */

	private void initIntentData() {
		// Each extra can be null if the caller did not set it. initLayout and initData read these,
		// so this must run first.
		kp_id = getIntent().getStringExtra("kp_id");
		completed_num = getIntent().getStringExtra("completed_num");
		total_num = getIntent().getStringExtra("total_num");

		showType = getIntent().getStringExtra("showType");
		subjectId = getIntent().getStringExtra("subjectId");
		date = getIntent().getStringExtra("date");

	}
	
	/**
	 * @Description : 初始化布局
	 */

	private void initLayout() {

		// Depends on total_num and showType, so initIntentData must already have run.
		llAdLayout = (LinearLayout) findViewById(R.id.ll_adlayout);
		vpQuestionContent = (ViewPager) findViewById(R.id.vp_question_content);
		reloadingQuestionLayout = findViewById(R.id.reloading_question_layout);
		tvReLoadData = (TextView) findViewById(R.id.tv_reloading_Data);
		pageNumber = (TextView) findViewById(R.id.tv_page_number);
		pageTotal = (TextView) findViewById(R.id.tv_page_total);

		tvSubmit = (TextView) findViewById(R.id.tv_submit_question);

		findViewById(R.id.iv_close_ad).setOnClickListener(this);

		findViewById(R.id.ll_btn_question_read_info).setOnClickListener(this);
		// A single question in TestPointList shows the submit button at once, because no page
		// change will happen to reveal it. In every other case the button starts hidden.
		if (Integer.valueOf(total_num) == 1) {
			if (showType.equals("myQuestionList")) {
				dismissSubmit();
			} else {
				showSubmit();
			}
		} else {
			dismissSubmit();
		}
	}
	

	private void initListener() {
		// Needs the views found by initLayout, so the order in onCreate matters.
		tvReLoadData.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}
	

	private void initMyQuestionData() {

		// A blank id is replaced by an empty string before it is put into the request.
		String userId = getUserInfo().user_id;

		if (TextUtils.isEmpty(userId.trim())) {
			userId = "";
		}

		getStatusTip().showLoading();

		// This string is only used as the key for the cache table. The same key is used to write
		// the cache on success and to read it when offline.
		final String getUrl = ApiUrls.userCollectQuestionsUrl + "?uid=" + userId + "&subject=" + subjectId + "?date=" + date;

		if (!AppUtils.isNetworkConnected(getApplicationContext())) {

			// When offline, it parses the cached response as a first load, or shows the reload
			// view if there is no cache.
			loadDataByCache(getUrl, true, true);
			getStatusTip().dismissLoading();
			return;
		} else {

			AppUtils.fetchForecastQuestions(ForecastTestPointQuestionActivity.this, userId, subjectId, date, new ForecastMyQuestionCallback() {

				@Override
				public void onMyQuestionCallback(String responseString) {
					// On success it hides the reload view, stores the raw response under getUrl,
					// and then parses it as a first load. brakCount is still 0 here, so the block
					// fills the array from index 0.
					dissMissReload();

					getStatusTip().dismissLoading();

					// 写入缓存

					AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(getUrl, responseString);

					setNetResponse(responseString, true, true);

				}

				@Override
				public void onFaild(String string) {

					getStatusTip().dismissLoading();
					// On failure it hides the spinner and shows the reload view. Tapping that view
					// calls this method again.
					showReload();
				}
			});
		}
	}
	

	/**
	 * 获取网络数据
	 */

    final void initNetData(final boolean isFirstLoad, final boolean netLoading) {

		// Drops the call if a request is in flight. isLoading is set in onStart and cleared in
		// onFinsh or onErrorResponse. The offline path never sets it.
		if (isLoading) {
			return;
		}

		// A forward load continues after the highest loaded index. On the first load with
		// completed_num 25, loadQuestinlistLenght and brakCount become 24, so the request covers
		// indices 24 to 33.
		if (netLoading) {

			if (TextUtils.isEmpty(completed_num.trim())) {

				if (isFirstLoad) {
					brakCount = 0;
				} else {
					brakCount = loadQuestinlistLenght;
				}

			} else {

				int completedNum = Integer.parseInt(completed_num);

				if (completedNum > 0) {

					if (isFirstLoad) {

						loadQuestinlistLenght = (completedNum - 1);
						brakCount = loadQuestinlistLenght;
					} else {
						brakCount = loadQuestinlistLenght;

					}
				} else {
					brakCount = loadQuestinlistLenght;

				}
			}
			pageSize = 10;
		} else {

			// A backward load takes the block just below firstQuestionPositon. For example, 24
			// gives break_count 14 and size 10. A value of 7 is below pageSize, so it gives
			// break_count 0 and size 7, which fetches indices 0 to 6.
			if (firstQuestionPositon - pageSize >= 0) {
				brakCount = firstQuestionPositon - this.pageSize;
				pageSize = 10;
			} else {

				brakCount = 0;
				pageSize = firstQuestionPositon;
			}

		}

		// 获取服务器的题目信息

		String urlStr = String.format(ApiUrls.pullQuestionsByKpUrl);

		System.out.println("urlStr:" + urlStr);

		String userId = getUserInfo().user_id;

		if (TextUtils.isEmpty(userId.trim())) {
			userId = "";
		}

		// Never sends a negative offset. For example, completed_num 0 on a later load leaves
		// brakCount at loadQuestinlistLenght, which is never below 0 here.
		if (brakCount < 0) {
			brakCount = 0;
		}

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("uid", userId);
		map.put("kid", kp_id);
		map.put("break_count", String.valueOf(brakCount));
		map.put("pagesize", String.valueOf(pageSize));

		// Has the same parameters as the POST body. The offline path below reads the cache with
		// this key.
		final String getUrl = ApiUrls.pullQuestionsByKpUrl + "?uid=" + userId + "&kid=" + kp_id + "&break_count=" + String.valueOf(brakCount) + "&pagesize="
				+ String.valueOf(pageSize);

		if (!AppUtils.isNetworkConnected(getApplicationContext())) {

			loadDataByCache(getUrl, isFirstLoad, netLoading);

			return;

		}

		HttpUtil.postWithParams(urlStr, map, new RequestCallback() {

			@Override
			public void onStart() {
				isLoading = true;
				getStatusTip().showLoading();
			}

			@Override
			public void onResponse(String responseString) {

				// First it checks the common envelope. A parse error or a null result shows the
				// reload view, so the user can retry.
				InterfaceResponseBase interfaceResult = null;

				try {
					interfaceResult = gson.fromJson(responseString, InterfaceResponseBase.class);
				} catch (Exception e) {

					ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_json_explain_error, 1000);
					showReload();
					return;
				}
				if (interfaceResult == null) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_json_explain_error, 1000);
					showReload();
					return;
				}

				// A non-zero errcode shows the server's message and applies no data. The pager
				// stays as it was.
				if (!"0".equals(interfaceResult.errcode)) {

					ToastUtil.showText(getApplicationContext(), interfaceResult.errmsg, 1000);
				} else {

					try {

						// Exceptions thrown while filling the array are caught here and reported
						// with a toast, so the callback does not crash.
						setNetResponse(responseString, isFirstLoad, netLoading);

					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_json_explain_unkonw, 1000);
					}

					try {

						// 以带参数的地址作为缓存键,与离线读取时一致
						AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(getUrl, responseString);

					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

				// Shows the reload view and clears the loading state. Otherwise later page changes
				// would be blocked by isLoading.
				showReload();

				isLoading = false;
				getStatusTip().dismissLoading();

				System.out.println("volleyError");

			}

			@Override
			public void onFinsh() {
				isLoading = false;
				getStatusTip().dismissLoading();
			}
		});

	}
	
	/**
	 * 加载缓存数据

	 * @param getUrl
	 */

	private void loadDataByCache(String getUrl, boolean isFirstLoad, boolean netLoading) {

		// 去本地数据库获取对应接口的上次获取的数据

		String cacheInfo = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(getUrl);

		// TextUtils.isEmpty treats null as empty, so a missing cache row shows the reload view.
		if (!TextUtils.isEmpty(cacheInfo)) {
			setNetResponse(cacheInfo, isFirstLoad, netLoading);

		} else {
			showReload();
		}

	}

	/**
	 * 获取网络数据返回解析
	 * 
	 * @param cacheInfo
	 */
	final void setNetResponse(String cacheInfo, boolean isFirstLoad, boolean netLoading) {

		// Shows the pager again before parsing, so a cached or network result replaces any earlier
		// failure view.
		dissMissReload();

		ForecastQuestionInfoResponseModelNet questionResult = null;

		try {
			questionResult = gson.fromJson(cacheInfo, ForecastQuestionInfoResponseModelNet.class);
			// A null result returns with no change to the data. This happens, for example, when
			// Gson gets an empty string.
			if (questionResult == null) {
				return;
			}
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_json_explain_error, 1000);
			showReload();
			return;
		}

		
		// Stores every returned question whose user_got_it is not "0". Questions with "0" are only
		// recorded as "2" once they are viewed, through handSlidingQuestResult.
		if(questionResult.res!=null && questionResult.res.size()>0){
			
			for (int i = 0; i < questionResult.res.size(); i++) {
				if(!questionResult.res.get(i).user_got_it.equals("0")){
		KeyValueStore.getInstance().putEntry(questionResult.res.get(i).id, questionResult.res.get(i).user_got_it, false);
				}
			}
			
		}
		
		if (netLoading) {

			if (isFirstLoad) {

				// The first page is written starting at brakCount, the requested offset, not at 0.
				for (int i = brakCount; i < brakCount + questionResult.res.size(); i++) {
					questionList[i] = questionResult.res.get(i - brakCount);
				}

				// Setting the adapter again makes the pager rebuild its pages, so that slots
				// filled just now are shown. This also resets the current page, which is why
				// setCurrentItem follows.
				vpQuestionContent.setAdapter(mAdapter);

				mAdapter.notifyDataSetChanged();

				// After this, the block just loaded counts as loaded. For example, brakCount 24
				// plus 10 results gives 34.
				loadQuestinlistLenght = brakCount + questionResult.res.size();

				// Jumps to index completed_num, which is the first question not yet done. For
				// completed 25, that is index 25, labelled "26".
				vpQuestionContent.setCurrentItem(Integer.valueOf(completed_num));// 首页跳转到设置的数据要

				if (Integer.valueOf(completed_num) >= 0) {
					handSlidingQuestResult(Integer.valueOf(completed_num)); // 跳转后要对当前完成的页数进行处理

				}

				DebugLog.log("首次加载 ——加载数据完成了-------------------");
			} else {
				// Results are written from loadQuestinlistLenght upward, but only below total_num.
				// For example, with 34 loaded, 10 results and a total of 40, slots 34 to 39 are
				// filled, and loadQuestinlistLenght becomes 44. Since 44 is not below 40, no
				// further forward load is triggered.
				if (questionResult.res.size() > 0) {
					for (int i = loadQuestinlistLenght; i < loadQuestinlistLenght + questionResult.res.size(); i++) {

						if (i - loadQuestinlistLenght < questionResult.res.size() && i - loadQuestinlistLenght >= 0) {
							if(i<Integer.parseInt(total_num)){
							questionList[i] = questionResult.res.get(i - loadQuestinlistLenght);
						}
						}
					}

					vpQuestionContent.setAdapter(mAdapter);

					mAdapter.notifyDataSetChanged();

					// This is the page whose selection triggered the load. It is restored after
					// setAdapter reset the position.
					int lastPosition = loadQuestinlistLenght - 1;

					loadQuestinlistLenght = loadQuestinlistLenght + questionResult.res.size();

					vpQuestionContent.setCurrentItem(lastPosition);

					if ((loadQuestinlistLenght - 1) >= 0) {

						int position = loadQuestinlistLenght - 1;

						// Records the newest loaded index. An index past the array, such as 43 in
						// a 40-slot array, is ignored by the range check.
						handSlidingQuestResult(position); // 跳转后要对当前完成的页数进行处理

					}

				} else {
					// An empty block shows a "没有更多" (no more) toast and leaves the counters
					// unchanged.
					ToastUtil.showText(getApplicationContext(), "没有更多", 1000);
				}
			}

			mAdapter.notifyDataSetChanged();
		} else {
			if (questionResult.res.size() > 0) {

				for (int i = 0; i < questionResult.res.size(); i++) {
					// The block goes into slots brakCount onward, just below the old lower bound.
					questionList[brakCount + i] = questionResult.res.get(i);
				}

				mAdapter.notifyDataSetChanged();

				// Keeps the page that triggered the load, then moves the lower bound down before
				// the page is selected, so the next backward load fetches the block before this one.
				int shownPosition = firstQuestionPositon;
				firstQuestionPositon = brakCount;

				// When the first block is reached, the status of the page shown is also recorded.
				// In both branches the adapter is reset and the page is restored.
				if (brakCount == 0 && shownPosition < 10) {

					vpQuestionContent.setAdapter(mAdapter);
					vpQuestionContent.setCurrentItem(shownPosition);

					if (shownPosition >= 0) {
						handSlidingQuestResult(shownPosition);
					}
				} else {

					vpQuestionContent.setAdapter(mAdapter);
					vpQuestionContent.setCurrentItem(shownPosition);

				}

			} else {

				ToastUtil.showText(getApplicationContext(), "没有更多", 1000);
			}
		}

	}
	

	final void setPageNumber(String pageNumber) {
		// For example, page "26" of "/40".
		this.pageNumber.setText(pageNumber);
		pageTotal.setText("/" + total_num);
	}
	
	/**
	 * 展示重新加载
	 */

	final void showReload() {
		// Hides the pager and shows the reload view. Its tv_reloading_Data button repeats the
		// first load.
		vpQuestionContent.setVisibility(View.GONE);

		reloadingQuestionLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * @Description : 显示提交按钮
	 */

	protected void showSubmit() {
		tvSubmit.setVisibility(View.VISIBLE);
	}
	

	/**
	 * 设置背后看过的试题标志
	 * 
	 * @param position
	 */
	protected void setISeeData(int currentPstion, int position) {

		// With the arguments (position - 1, position) from onPageSelected, both the page left
		// behind and the page arrived at are recorded. For position 5, indices 4 and 5 are
		// recorded. For position 0, the value -1 is passed and ignored by the range check.
		if (currentPstion < position && currentPstion >= 0 || position == 0) {
			handSlidingQuestResult(currentPstion); // 设置第一个参数
		}

		if (position >= 0) {
			handSlidingQuestResult(position); // 设置第二个参数的值
		}
	}

	ViewPager.OnPageChangeListener vpPicListener = new ViewPager.OnPageChangeListener() {
		List<Double> arPx = new ArrayList<Double>();

		boolean isScroll = false;

		@Override
		public void onPageSelected(int position) {

			// Records status first, so that a load triggered below does not skip the page just
			// left.
			setISeeData(position - 1, position);

			// myQuestionList only updates the label. It neither loads more nor moves
			// currentQuesionIndex.
			if (showType.equals("myQuestionList")) {

				setPageNumber(String.valueOf(position + 1));

			} else {

				if (pageNumber == null || questionList == null) {
					return;
				}

				// This loads forward when the last loaded page is selected and questions remain.
				// For example, with 34 loaded and a total of 40, selecting index 33 fetches the
				// next block.
				if (position == loadQuestinlistLenght - 1 && loadQuestinlistLenght < Integer.parseInt(total_num)) {

					initNetData(false, true);

				} else if (position == firstQuestionPositon && firstQuestionPositon > 0) {

					// This loads backward when the lowest loaded page is selected and questions
					// exist below it.
					initNetData(false, false);

				}

				setPageNumber(String.valueOf(position + 1));

				currentQuesionIndex = position;

			}

			// Only a monitor registered at this page's index is notified, and only if the list is
			// long enough.
			if (currentQuesionIndex < getLisMonitors().size()) {
				getLisMonitors().get(currentQuesionIndex).InitQuestionData(currentQuesionIndex);
			}

			if (showType.equals("TestPointList")) {

				// In TestPointList, submit is only visible on the last page. Leaving that page
				// hides it again.
				if (position + 1 == Integer.valueOf(total_num)) {
					showSubmit(); // 在最后一张显示提交按钮
					
				}else if(position == 0 && Integer.valueOf(total_num) == 1){
					showSubmit(); // 在答案为1的时候第一张显示提交按钮
					
				} else {
					dismissSubmit();
				}

			} else if (showType.equals("myQuestionList")) {
				
				dismissSubmit();
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Scroll offsets are only tracked for TestPointList.
			boolean addEnable = showType.equals("myQuestionList") ? true : false;

			try {
				if (!addEnable) {
					// Keeps a window of the last three offsets. Until three are stored, the get
					// calls throw IndexOutOfBoundsException, and the empty catch swallows it.
					arPx.add((double) positionOffset);

					if (arPx.size() == 4) {
						arPx.remove(0);
					}

					if (arPx.get(0) == 0 && arPx.get(1) == 0 && arPx.get(2) == 0) {

						isScroll = true;
					}

					// On the first or last page, the window is cleared after three zero offsets in
					// a row. isScroll is reset at the end of every call, so it carries nothing
					// over between calls.
					if (isScroll && vpQuestionContent.getCurrentItem() == 0) {

						arPx.clear();

					} else if (isScroll && vpQuestionContent.getCurrentItem() == questionList.length - 1) {

						arPx.clear();
					}

					isScroll = false;

				}

			} catch (Exception e) {
			}
		}

		public void onPageScrollStateChanged(int state) {

		}

	};

	
	/**
	 * @Description : 隐藏提交按钮
	 * @param
	 */

	protected void dismissSubmit(){
		tvSubmit.setVisibility(View.GONE);
	}

	/**
	 * Blocks repeat uploads until a failure resets it.
	 */
	private boolean hasSubmit = false;

	/**
	 * 提交结果
	 */

	private void submitResult() {
		// 只提交一次；主动提交或最后一题答对时，上传成功后去看报告
		if (hasSubmit) {
			return;
		}
		hasSubmit = true;
		// Sends the whole status store as JSON. Each entry is keyed by question id, with "1" for
		// correct and "2" for wrong or unknown.
		AppUtils.uploadQuestionResult(this, getUserInfo().user_id, kp_id, gson.toJson(KeyValueStore.getInstance().getEntries()),
				new UploadQuestionResulCallback() {

					@Override
					public void uploadResul(boolean uploadSuccess) {
						// A failed upload allows another try. A successful upload that was started
						// from onBackPressed without either flag just lets the activity close.
						if (!uploadSuccess) {
							hasSubmit = false;
						} else if (submitBtn || callBackMaster) {
							changeReportPage();
						}
					}
				});
	}
	
	/**
	 * 切换题目按钮,上一题,下一题
	 */

	@Override
	public void OnForecastQuestionChange(boolean isNextAction) {

		if (questionList == null) {
			return;
		}

		// Moving is bounded by the array. "Next" stops at the last slot and "previous" stops at
		// index 0. Each tap is also sent to MobclickAgent as an event.
		int pagePostion = vpQuestionContent.getCurrentItem();

		if (isNextAction) {

			MobclickAgent.onEvent(getApplicationContext(), "next");

			if (pagePostion < questionList.length - 1) {
				vpQuestionContent.setCurrentItem(vpQuestionContent.getCurrentItem() + 1);
			}

		} else {
			MobclickAgent.onEvent(getApplicationContext(), "back");

			if (pagePostion >= 1) {
				vpQuestionContent.setCurrentItem(vpQuestionContent.getCurrentItem() - 1);
			}
		}
	}
	
	@Override
	public void OnForecastQuestionHasLook(String questionId, boolean hasLook) {

		MobclickAgent.onEvent(getApplicationContext(), "answer");

		// Stored so that instantiateItem can restore whether the answer is shown when the pager
		// rebuilds this page.
		hasLookMap.put(questionId, hasLook);
	}

	/**
	 * answer是否正确
	 */
	@Override
	public void OnForecastQuestionMaster(boolean isDone, String id, boolean autoNext) {
		
		// Stores "1" for a correct answer and "2" for a wrong one.
		KeyValueStore.getInstance().putEntry(id, isDone ? "1" : "2", true);

		MobclickAgent.onEvent(getApplicationContext(), "get");

		if (questionList != null) {

			// A correct answer to the final slot triggers the upload. On success, callBackMaster
			// sends the user to the report. The slot is null if its block has not been loaded.
			ForecastQuestionInfoModelNet question = questionList[questionList.length - 1];

			if (question != null) {
				if (isDone && id.equals(question.id)) {
					callBackMaster = true;
					submitResult();
				}
			}
		}

		// Auto-advance stops at the last slot.
		if (autoNext && questionList != null && (vpQuestionContent.getCurrentItem() + 1) < questionList.length) {
			vpQuestionContent.setCurrentItem(vpQuestionContent.getCurrentItem() + 1);
		}

	}


	/**
	 * @Description : 跳转到报告页面
	 * @param
	 */

	protected void changeReportPage() {
	
		// Opens the report only when both ids are non-blank, then finishes this activity so that
		// Back does not return to it.
		if (!TextUtils.isEmpty(kp_id.trim())&&!TextUtils.isEmpty(subjectId.trim())) {
			Intent intent = new Intent(ForecastTestPointQuestionActivity.this, ForecastSchoolReportActivity.class);

			intent.putExtra("kp_id", kp_id);
			intent.putExtra("subjectId", subjectId);
			startActivity(intent);
			finish();
		}
	
		
	}

	@Override
	public void onBackPressed() {

		// Records the last question's status before uploading, because a question with "0" may not
		// have been stored while scrolling.
		if (questionList != null && currentQuesionIndex == questionList.length - 1) {
			handLastQuestResult();
		}

		submitResult();

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The reload button repeats whichever first load matches showType.
		case R.id.tv_reloading_Data:
			if (showType.equals("TestPointList")) {
				initNetData(true, true);
			} else if (showType.equals("myQuestionList")) {
				initMyQuestionData();
			}
			break;

		case R.id.iv_close_ad:
			onBackPressed();
			break;

		// Setting submitBtn makes a successful upload open the report page.
		case R.id.tv_submit_question:
			submitBtn = true; // 表明主动提交试题
			handLastQuestResult();
			submitResult();
			break;

		case R.id.ll_btn_question_read_info:// 做题要求

			Intent intent = new Intent(this, ForecastTestPointQuestionReadInfoActivity.class);
			startActivity(intent);

			break;
		}
	}
	

	/**
	 * The pager always has one page per slot of the array, which is total_num pages. This includes
	 * slots whose block has not arrived yet.
	 */
	public static class MyPagerAdapter extends PagerAdapter {

		ForecastQuestionInfoModelNet[] list;

		final ForecastTestPointQuestionActivity activity;

		public MyPagerAdapter(ForecastTestPointQuestionActivity activity, ForecastQuestionInfoModelNet[] questionList) {

			this.activity = activity;
			this.list = questionList;

		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the QuestionView itself.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {

			QuestionView questionView = new QuestionView(activity);

			questionView.setScreenWidth(AppUtils.getScreenWidth(activity));
			questionView.setScreenDensity(AppUtils.getScreenDensity(activity));

			if (activity.showType.equals("myQuestionList")) {

				questionView.setCanOperateISee(false);
				questionView.setShowBottom(false);

				questionView.setOnForecastQuestionChangeListener(this.activity);

			} else {

				questionView.setCanOperateISee(false);
				questionView.setShowBottom(false);
				
				questionView.setOnForecastQuestionChangeListener(this.activity); // 上一页或下一页事件监听
				questionView.setOnForecastQuestionMasterListener(this.activity); // 回答对错事件监听
				questionView.setOnForecastHasLookQuestionListener(this.activity); // 同时看题目解析事件监听

				if (list.length == 1) {
					questionView.setPrevNextEnabled(false, false);

				} else if (list.length > 1) {
					// 第一张
					if (position == 0) {
						questionView.setPrevNextEnabled(false, true);

					} else {

						// 最后一张

						if (position == list.length - 1) {
							questionView.setPrevNextEnabled(true, false);

						} else {

							// 中间的
							questionView.setPrevNextEnabled(true, true);
						}
					}
				}
			}

			// An empty slot adds a view with no data. Once its block is loaded, setAdapter builds
			// a new view for it.
			ForecastQuestionInfoModelNet question = list[position];

			if (question != null && question.id != null) {

				// Brings back the shown-answer state from hasLookMap. A question not in the map
				// starts with its answer hidden.
				if (hasLookMap.containsKey(question.id)) {

					Boolean hasLook = hasLookMap.get(question.id);

					questionView.setShowAnswer(hasLook);
					
				} else {
					questionView.setShowAnswer(false);
				}

				questionView.setdata(list[position]);
			}

			((ViewPager) container).addView(questionView);

			return questionView;
		}

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast_test_point_question);

		initIntentData();

		initLayout();

		initListener();

		// Clears the flag before the first request, so that initNetData does not drop the call.
		isLoading = false;

		// Runs before initData, so statuses stored by the first load, online or from cache, are
		// kept.
		KeyValueStore.getInstance().getEntries().clear();
		initData();
	}
	

	@Override
	protected void onDestroy() {

		// Clears the shared static state and the store, and resets the request queue. questionList
		// keeps its last array. Any exception is printed so that super.onDestroy still runs.
		try {
			clearMonitors();
			hasLookMap.clear();

			hasLookMap = null;
			KeyValueStore.getInstance().getEntries().clear();
			HttpUtil.resetRequestQueue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
