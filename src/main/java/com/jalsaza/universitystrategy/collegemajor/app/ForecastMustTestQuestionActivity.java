package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoSingleResponseModelNet;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 抓题：取当前抓题时段里该科目的一道题来做
 */
public class ForecastMustTestQuestionActivity extends mBaseActivity implements View.OnClickListener, StringResulCallback {
	private String subjectID;//科目id
	private RelativeLayout rlQuestionContent;//题目内容
	private View reloadingLayout;//加载失败,点击重新加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast_must_test);
		subjectID = getIntent().getStringExtra("subjectID");
		findViewById(R.id.back_bt).setOnClickListener(this);
		findViewById(R.id.tv_reloading_Data).setOnClickListener(this);
		rlQuestionContent = (RelativeLayout) findViewById(R.id.question_rl);
		reloadingLayout = findViewById(R.id.reloading_question_layout);
		initData();
	}

	/**
	 * 按当前抓题时段抓题
	 */
	private void initData() {
		reloadingLayout.setVisibility(View.GONE);
		AppUtils.fetchByDate(this, getUserInfo().user_id, subjectID, AppUtils.getCurrentScheduleTime(this), this);
	}

	@Override
	public void onStringResul(String resulString, boolean needRefreshData) {
		// false: 请求失败或没抓到题
		if (!needRefreshData) {
			reloadingLayout.setVisibility(View.VISIBLE);
			return;
		}
		ForecastQuestionInfoSingleResponseModelNet questionModel;
		try {
			questionModel = gson.fromJson(resulString, ForecastQuestionInfoSingleResponseModelNet.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
			return;
		}
		if (questionModel == null || questionModel.res == null) {
			return;
		}
		QuestionView questionView = new QuestionView(this);
		questionView.setScreenWidth(AppUtils.getScreenWidth(this));
		questionView.setScreenDensity(AppUtils.getScreenDensity(this));
		questionView.setShowBottom(false);
		questionView.setShowAnswer(false);
		questionView.setdata(questionModel.res);
		rlQuestionContent.removeAllViews();
		rlQuestionContent.addView(questionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		case R.id.tv_reloading_Data:
			initData();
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
