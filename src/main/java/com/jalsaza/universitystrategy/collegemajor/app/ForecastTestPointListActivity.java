/*
 * Shows the child knowledge points of one point within a subject, with the user's overall progress
 * at the top and one row per point. The ids and the name arrive as intent extras. initKpListData
 * builds the list URL and either fetches it through HttpUtil or, when offline, reads the cached
 * body stored for that URL in AppDatabaseHelper. Both paths feed setKpListResponse, which refills
 * the shared kpLists, sets the progress bar and tells MyAdapter to redraw. Pull-down refresh
 * reruns the load, and tapping a row opens ForecastTestPointQuestionActivity with that point's
 * counts.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastKPListModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastKPListPointResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ForecastCircleView;
import com.jalsaza.universitystrategy.collegemajor.widget.MySeekBar;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ForecastTestPointListActivity extends mBaseActivity implements
		OnClickListener, OnItemClickListener {
	private TextView tvPointName;
	private TextView totalQuestionNum;
	private TextView userCompletedNum;
	private MySeekBar mSeekBar;
	private LinearLayout llAdLayout;
	PullToRefreshListView src_data;
	/**
	 * Backing list for MyAdapter. It is created in initData and afterwards only refilled in place,
	 * so the adapter always reads the same instance.
	 */
	List<ForecastKPListModel> kpLists;
	private MyAdapter mAdapter;
	private String kp_id;
	private String kp_name;
	private String subject_id;
	/**
	 * True while a network request is between onStart and onFinsh, and initKpListData does nothing
	 * while it is set, so repeated pulls don't stack requests. The offline cache path never sets
	 * it.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecast_test_point_list_activity);
		// Order matters: extras are read before initData shows kp_name, and initLayout must run
		// before initListener and initData because both use src_data.
		initIntentData();
		initLayout();
		initListener();
		isLoading = false;
		initData();

	}

	private void initData() {
		kpLists = new ArrayList<ForecastKPListModel>();
		mAdapter = new MyAdapter(this);
		src_data.setAdapter(mAdapter);
		src_data.setOnItemClickListener(this);
		tvPointName.setText(kp_name);
		initKpListData();
	}

	private void initIntentData() {
		kp_id = getIntent().getStringExtra("kp_id");
		kp_name = getIntent().getStringExtra("kp_name");
		subject_id = getIntent().getStringExtra("subject_id");
	}

	// 按知识点获取题目列表
	void initKpListData() {
		// While a request is running the call is skipped entirely, and that request's onFinsh ends
		// the pull indicator.
		if (!isLoading) {
			String userid = getUserInfo().user_id;
			// 假如为空转为空字符串
			if (TextUtils.isEmpty(userid.trim())) {
				// Whitespace-only ids also count as blank, so the URL's third placeholder gets an
				// empty value.
				userid = "";
			}
			// This string is also the cache key: onResponse saves under it and loadDataByCache
			// reads under it, so both paths must format it the same way.
			final String urlstr = String.format(
					ApiUrls.childKnowledgePointListUrlFormat, subject_id,
					kp_id, userid);

			// 判断有无网络
			if (!AppUtils.isNetworkConnected(getApplicationContext())) {
				// When offline, the last successful body for this exact URL is shown instead of
				// making a request.
				loadDataByCache(urlstr);
				return;
			}
			DebugLog.log("知识点url：" + urlstr);
			HttpUtil.getString(urlstr, new RequestCallback() {

				@Override
				public void onStart() {
					getStatusTip().showLoading();
					isLoading = true;

				}

				@Override
				public void onFinsh() {

					getStatusTip().hideLoading();
					isLoading = false;
					// Ends the pull-to-refresh animation on the UI thread, since the list view may
					// only be touched there.
					runOnUiThread(new Runnable() {
						public void run() {
							src_data.onRefreshComplete();
						}
					});

				}

				@Override
				public void onErrorResponse(VolleyError arg0) {
					runOnUiThread(new Runnable() {
						public void run() {
							src_data.onRefreshComplete();
						}
					});
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.err_network, 1000);
				}

				@Override
				public void onResponse(String response) {
					InterfaceResponseBase baseModel = null;
					try {
						// Only the common envelope is parsed first, to read errcode. A malformed
						// body or a null result shows the format error and stops.
						baseModel = gson.fromJson(response,
								InterfaceResponseBase.class);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.err_info_format, 1000);
						return;
					}
					if (baseModel == null) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.err_info_format, 1000);
						return;
					}
					// Only errcode "0" counts as success. Any other code shows the server's
					// errmsg, and the list keeps its current rows.
					if (!"0".equals(baseModel.errcode)) {
						ToastUtil.showText(getApplicationContext(),
								baseModel.errmsg, 1000);
					} else {
						try {
							// A display failure is reported but does not stop caching: the body is
							// still stored even if setKpListResponse threw.
							setKpListResponse(response);
						} catch (Exception e) {
							ToastUtil
									.showResToastDuration(
											getApplicationContext(),
											R.string.select_data_failed, 1000);
						}
						try {
							// Cache write errors are ignored, because the screen already shows the
							// data.
							AppDatabaseHelper.getInstance(
									getApplicationContext()).saveInterfaceCache(
									urlstr, response);
						} catch (Exception e) {
						}
					}
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		// Resets HttpUtil's shared request queue before the activity is torn down.
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	private void initLayout() {
		llAdLayout = (LinearLayout) findViewById(R.id.ll_ad_layout);
		src_data = (PullToRefreshListView) findViewById(R.id.pulllist);
		// Only pull-down is enabled, so the empty onPullUpToRefresh is not reached.
		src_data.setMode(Mode.PULL_DOWN_TO_REFRESH);
		tvPointName = (TextView) findViewById(R.id.tv_point_name);
		totalQuestionNum = (TextView) findViewById(R.id.forecast_total_question_num);
		userCompletedNum = (TextView) findViewById(R.id.forecast_user_completed_num);
		mSeekBar = (MySeekBar) findViewById(R.id.forecast_my_seekbar);

	}

	private void initListener() {
		src_data.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// 刷新数据
				initKpListData();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {

			}
		});
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	private void loadDataByCache(String urlstr) {
		String cached = AppDatabaseHelper.getInstance(getApplicationContext())
				.getInterfaceCache(urlstr);
		// A missing or empty cache entry leaves the list untouched.
		if (!TextUtils.isEmpty(cached)) {
			setKpListResponse(cached);
			// Posted to the view so the refresh indicator is reset on the UI thread.
			src_data.post(new Runnable() {
				public void run() {
					src_data.onRefreshComplete();
				}
			});
		} else {
			// With nothing cached, a background thread waits one second before ending the refresh,
			// so a pull still shows the indicator briefly. It only touches the view if the view is
			// still shown.
			new Thread() {
				public void run() {
					try {

						Thread.sleep(1000);

						if (src_data.isShown())
							runOnUiThread(new Runnable() {
								public void run() {
									src_data.onRefreshComplete();
								}
							});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}.start();
		}

	}

	// 知识点列表
	void setKpListResponse(String response) {
		ForecastKPListPointResponseModel interModel = null;
		try {
			interModel = gson.fromJson(response,
					ForecastKPListPointResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.err_info_format, 1000);
			return;
		}
		if (interModel == null) {
			return;
		}
		setStudyPrograss(interModel, totalQuestionNum, userCompletedNum);
		// Clearing and then adding replaces the rows in place, so a refresh or a cache reload
		// never duplicates entries.
		kpLists.clear();
		kpLists.addAll(interModel.res.kp_list);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes the overall counts to the header views and sets the seek bar to the completed share
	 * as a whole percent. Example: "30" completed of "120" gives (30/120)*100 = 25, while "150" of
	 * "120" gives 125, which is clamped to 100. Both strings must be numeric text for
	 * Float.parseFloat.
	 */
	private void setStudyPrograss(ForecastKPListPointResponseModel interModel,
			TextView totalQuestionNum, TextView userCompletedNum) {
		if (interModel != null) {
			if (interModel.res.kp_list.size() <= 0) {
				ToastUtil.showText(getApplicationContext(), "返回空列表", 1000);
			}
			totalQuestionNum.setText("/" + interModel.res.total_kp_question_num);
			userCompletedNum.setText(interModel.res.total_kp_user_completed_num);
			String totalQuestionNumstr = interModel.res.total_kp_question_num;
			String userCompletedNumstr = interModel.res.total_kp_user_completed_num;
			if (!TextUtils.isEmpty(totalQuestionNumstr)
					&& !TextUtils.isEmpty(userCompletedNumstr)) {
				float totalQuestionNumFlo = Float
						.parseFloat(totalQuestionNumstr);
				float userCompletedNumFloat = Float
						.parseFloat(userCompletedNumstr);
				// With a total of "0" the division yields Infinity, which casts to
				// Integer.MAX_VALUE and is clamped to 100. If completed is also "0" it yields NaN,
				// which casts to 0.
				int progress = (int) ((userCompletedNumFloat / totalQuestionNumFlo) * 100);
				progress = progress < 100 ? progress : 100;
				mSeekBar.setProgress(progress);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Renders kpLists rows with the ViewHolder pattern. It reads the list through the activity, so
	 * getCount always matches the current size of kpLists.
	 */
	class MyAdapter extends BaseAdapter {
		private ForecastTestPointListActivity activity;

		MyAdapter(ForecastTestPointListActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.kpLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the model, so callers read kpLists directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are inflated and looked up only for a new row. Recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.forecast_test_point_item, null);
				holder.circlePrograss = (ForecastCircleView) convertView
						.findViewById(R.id.item_forecast_circle_prograss);
				holder.kpName = (TextView) convertView
						.findViewById(R.id.forecase_point_name);
				holder.prograssNumber = (TextView) convertView
						.findViewById(R.id.item_forecast_progress_number);
				holder.prograssTotal = (TextView) convertView
						.findViewById(R.id.item_forecast_progress_total);
				holder.kpDifficulty = (RatingBar) convertView
						.findViewById(R.id.forecast_kp_difficulty);
				holder.forecast_total_info =  convertView.findViewById(R.id.ll_forecast_total_info);
				holder.item_forecast_percent = (RelativeLayout) convertView.findViewById(R.id.item_forecast_percent);
				holder.totalQuestionNum = (TextView) convertView.findViewById(R.id.forecast_total_question_num);
				holder.userCompletedNum = (TextView) convertView.findViewById(R.id.forecast_user_completed_num);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 做题正确率
			ForecastKPListModel kpItem = kpLists.get(position);
			String kp_attendance_rate = kpItem.kp_attendance_rate;
			// The circle is reset first because a recycled row still carries the previous row's
			// color and progress.
			int defaultColor = Color.rgb(137, 216, 251);
			holder.circlePrograss.setSelectColor(defaultColor);
			holder.circlePrograss.setTextColor(defaultColor);
			holder.circlePrograss.setProgress(0.0F);
			if (kp_attendance_rate != null) {
				if (!TextUtils.isEmpty(kp_attendance_rate.trim())) {
					float attendanceRate = Float.parseFloat(kp_attendance_rate);
					// A blank or negative rate shows an empty default-blue circle.
					if (attendanceRate >= 0) {

						// Rates are clamped to 100, then a color is picked by band: exactly 100,
						// 90 up to 100, 80 up to 90, and the default below 80. Example: "85" gets
						// rgb(219, 235, 134), "120" is clamped to 100 and gets rgb(255, 151, 117),
						// and "50" keeps the default.
						attendanceRate = attendanceRate > 100 ? 100
								: attendanceRate;
						int color = Color.rgb(137, 216, 251);
						if (attendanceRate == 100)
							color = Color.rgb(255, 151, 117);
						else if (attendanceRate >= 90 && attendanceRate < 100)
							color = Color.rgb(255, 210, 150);
						else if (attendanceRate >= 80 && attendanceRate < 90)
							color = Color.rgb(219, 235, 134);
						holder.circlePrograss.setSelectColor(color);
						holder.circlePrograss.setTextColor(color);
						holder.circlePrograss.setProgress(attendanceRate);

					}

				}

			} else {

				int color = Color.rgb(137, 216, 251);
				holder.circlePrograss.setSelectColor(color);
				holder.circlePrograss.setTextColor(color);
				holder.circlePrograss.setProgress(0.0F);
			}
			if (kpLists != null && position < kpLists.size()
					&& kpLists.get(position) != null) {
				holder.kpName.setText(kpLists.get(position).kp_name);
			}
			holder.prograssNumber = (TextView) convertView
					.findViewById(R.id.item_forecast_progress_number);
			holder.prograssTotal = (TextView) convertView
					.findViewById(R.id.item_forecast_progress_total);
			if (kpItem != null) {
				// kp_difficulty must be integer text, and its value becomes the RatingBar
				// progress.
				int difficulty = Integer.parseInt(kpItem.kp_difficulty);
				holder.kpDifficulty.setProgress(difficulty);
				String query_num = kpItem.kp_user_completed_num;
				String count = kpItem.kp_question_num;
				// The completed and total counts are shown as the raw server strings, for example
				// "3" and "/10".
				holder.prograssNumber.setText(query_num);
				holder.prograssTotal.setText("/" + count);
			}
			return convertView;
		}

		/**
		 * Holds each row's child views so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			ForecastCircleView circlePrograss;
			// 知识点名称
			TextView kpName;
			// 已做题数
			TextView prograssNumber;
			// 题目总数
			TextView prograssTotal;
			RatingBar kpDifficulty;
			View forecast_total_info;
			RelativeLayout item_forecast_percent;
			TextView totalQuestionNum;
			TextView userCompletedNum;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		MobclickAgent.onEvent(getApplicationContext(), "exercise_list");
		// List positions are offset by one from kpLists indices here, so clicked position 1 reads
		// index 0.
		position = position - 1;
		if (kpLists != null && kpLists.size() > 0) {
			ForecastKPListModel kplistItem = kpLists.get(position);
			if (kplistItem != null) {
				String questionNum = kplistItem.kp_question_num;
				String attendedNum = kplistItem.kp_user_completed_num;

				// A row opens the question screen only when both counts are non-blank.
				if (!TextUtils.isEmpty(questionNum.trim())
						&& !TextUtils.isEmpty(attendedNum.trim())) {
					// The parsed values are not kept. These calls only require both counts to be
					// integer text before the intent is built.
					Integer.parseInt(questionNum);
					Integer.parseInt(attendedNum);
					// The extras carry the point id, the subject and the raw counts, and showType
					// marks the launch as coming from this list.
					Intent intent = new Intent(this,
							ForecastTestPointQuestionActivity.class);
					intent.putExtra("kp_id", kplistItem.kp_id);
					intent.putExtra("completed_num",
							kplistItem.kp_user_completed_num);
					intent.putExtra("subjectId", subject_id);
					intent.putExtra("total_num", kplistItem.kp_question_num);
					intent.putExtra("showType", "TestPointList");
					this.startActivity(intent);
				}
			}

		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
}
