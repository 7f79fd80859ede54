package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastAuthorityModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastAuthorityPreviousTypeItemModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastAuthorityPreviousTypeModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastAuthorityResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastAuthorityTrendModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ForecastCircleView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 考点预测：一个知识点的出现率、难度、熟悉程度、往年题型和历年考查次数
 */
public class ForecastAuthorityActivity extends mBaseActivity implements View.OnClickListener {
	private String kp_id;//知识点id
	private String kp_name;//知识点名称
	private TextView tvKpName;
	private ForecastCircleView attendanceRate;//出现率
	private RatingBar rbDifficulty;//难度
	private TextView tvFamiliar;//熟悉程度
	private LinearLayout llPrevious;//往年题型
	private LinearLayout llTrend;//走向
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast_authority);
		kp_id = getIntent().getStringExtra("kp_id");
		kp_name = getIntent().getStringExtra("kp_name");
		initLayout();
		initData();
	}

	private void initLayout() {
		findViewById(R.id.back_bt).setOnClickListener(this);
		tvKpName = (TextView) findViewById(R.id.tv_authority_kp_name);
		attendanceRate = (ForecastCircleView) findViewById(R.id.cv_authority_attendance);
		rbDifficulty = (RatingBar) findViewById(R.id.rb_authority_difficulty);
		tvFamiliar = (TextView) findViewById(R.id.tv_authority_familiar);
		llPrevious = (LinearLayout) findViewById(R.id.ll_authority_previous);
		llTrend = (LinearLayout) findViewById(R.id.ll_authority_trend);
		tvKpName.setText(kp_name);
		attendanceRate.setUnSelectColor(Color.rgb(137, 216, 251));
		attendanceRate.setSelectColor(Color.rgb(255, 255, 255));
		attendanceRate.setTextColor(Color.rgb(255, 255, 255));
		attendanceRate.setProgress(0);
	}

	private void initData() {
		if (isLoading) {
			return;
		}
		final String urlStr = String.format(ApiUrls.kpAuthorityUrlFormat, kp_id);
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {// 无网络
			loadDataByCache(urlStr);
			return;
		}
		DebugLog.log("考点预测url：" + urlStr);
		HttpUtil.getString(urlStr, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_error, 1000);
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase json;
				try {
					json = gson.fromJson(response, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
					return;
				}
				if (json == null) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
					return;
				}
				if (!"0".equals(json.errcode)) {
					ToastUtil.showText(getApplicationContext(), json.errmsg, 1000);
				} else {
					try {
						setResponse(response);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.load_info_failed, 1000);
					}
					try {
						AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(urlStr, response);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/***
	 * 无网络时加载本地缓存数据
	 */
	private void loadDataByCache(String urlStr) {
		String jsonStr = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(urlStr);
		if (!TextUtils.isEmpty(jsonStr)) {
			setResponse(jsonStr);
		}
	}

	final void setResponse(String response) {
		ForecastAuthorityResponseModel model;
		try {
			model = gson.fromJson(response, ForecastAuthorityResponseModel.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
			return;
		}
		if (model == null || model.res == null) {
			return;
		}
		ForecastAuthorityModel res = model.res;
		if (!TextUtils.isEmpty(res.kp_name)) {
			tvKpName.setText(res.kp_name);
		}
		if (!TextUtils.isEmpty(res.kp_attendance_rate)) {
			attendanceRate.setProgress(Float.parseFloat(res.kp_attendance_rate));
		}
		if (!TextUtils.isEmpty(res.kp_difficulty)) {
			rbDifficulty.setProgress(Integer.parseInt(res.kp_difficulty));
		}
		tvFamiliar.setText(res.kp_familiar_type);

		// 往年题型：每年一行，“2014年：选择题（广东）、解答题（全国）”
		llPrevious.removeAllViews();
		if (res.kp_previous_type != null) {
			for (ForecastAuthorityPreviousTypeModel yearModel : res.kp_previous_type) {
				StringBuilder line = new StringBuilder(yearModel.year + "年：");
				if (yearModel.detail != null) {
					for (int i = 0; i < yearModel.detail.size(); i++) {
						ForecastAuthorityPreviousTypeItemModel item = yearModel.detail.get(i);
						if (i > 0) {
							line.append("、");
						}
						line.append(item.q_type).append("（").append(item.province_name).append("）");
					}
				}
				llPrevious.addView(newLine(line.toString()));
			}
		}

		// 走向：每年考查的次数
		llTrend.removeAllViews();
		if (res.kp_trend != null) {
			for (ForecastAuthorityTrendModel trend : res.kp_trend) {
				llTrend.addView(newLine(trend.year + "年：" + trend.count + "次"));
			}
		}
	}

	private TextView newLine(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(15);
		textView.setTextColor(getResources().getColor(R.color.question_text));
		textView.setPadding(0, 6, 0, 6);
		return textView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}
}
