/*
 * Shows a user's report for one knowledge point: ranking, correct count over total, two accuracy
 * circles and a grid of that point's questions. onCreate reads kp_id and subjectId from the
 * intent, finds the views with both circles reset to 0, then loads the report once. With a network
 * connection the report is fetched through HttpUtil. On errcode "0" it is rendered by
 * setNetResponse and cached under its URL. Without a connection, the cached copy for the same URL
 * is rendered if present. The isLoading flag, set in onStart and cleared in onFinsh or
 * onErrorResponse, keeps a second request from starting while one is in flight.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastReportList;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastReporttResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.ForecastCircleView;
import com.jalsaza.universitystrategy.collegemajor.widget.MyReportGridView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点测评报告
 */
public class ForecastSchoolReportActivity extends mBaseActivity  implements  View.OnClickListener{
	private String kp_id;//当前点赋值
	private String subjectId;//科类id
	private TextView userRanking;//排名
	private ForecastCircleView correctRate;//用户正确率
	private ForecastCircleView tCorrectRate;//同比正确率
	private TextView tvCorrectNum;//正确数
	private TextView tvTotalNum;//总数
	private MyReportGridView mMyReportGridView;//题目列表
	private List<ForecastReportList> questionList;
	private ScrollView mScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_forecast_my_school_report);
		init();
		initIntentData();
		initLayout();
		initListener();
		isLoading=false;
		initData();
	}
	private void init(){
	}
	private void initIntentData() {
		kp_id = getIntent().getStringExtra("kp_id");
		subjectId=getIntent().getStringExtra("subjectId");
		
	}

	private void initLayout() {
		mMyReportGridView=(MyReportGridView) findViewById(R.id.report_gridview);
		mScrollView =(ScrollView) findViewById(R.id.vertical_scrollView_allContent);
		correctRate=(ForecastCircleView) findViewById(R.id.correct_rate_cv);
		tCorrectRate=(ForecastCircleView) findViewById(R.id.t_correct_rate_cv);
		// Must follow the two circle lookups above, since it styles both circle views and sets
		// them to 0 before any data arrives.
		initProgress(0,0);
		userRanking =(TextView) findViewById(R.id.user_ranking_tv);
		tvTotalNum  =(TextView) findViewById(R.id.total_num_tv);
		tvCorrectNum =(TextView) findViewById(R.id.correct_num_tv);
	}

	private void initListener() {
		findViewById(R.id.back_bt).setOnClickListener(this);
	}

	private void initData() {
		questionList =new ArrayList<ForecastReportList>();
		mScrollView.fullScroll(ScrollView.FOCUS_UP);
		initNetData();
	}
	  private void initNetData() {
	    	if(isLoading==false){
	    		String userId = this.getUserInfo().user_id;
	    		// A blank id such as " " becomes "", so the URL and cache key carry no whitespace
	    		// id.
	    		if(TextUtils.isEmpty(userId.trim())){
	    			userId="";
	    		}
	    		// The URL doubles as the cache key, so each pair of user and knowledge point has
	    		// its own cached report.
	    		String urlStr=String.format(ApiUrls.userKpStatementUrlFormat, userId,kp_id);
	    		if (!AppUtils.isNetworkConnected(getApplicationContext())) {// 无网络
	    			loadDataByCache(urlStr);
	    		} else {// 有网络
	    			DebugLog.log("知识点url："+urlStr);
	    			HttpUtil.getString(urlStr, new RequestCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyerror) {
						// Cleared here so that a failed request does not leave later loads
						// blocked.
						isLoading = false;
						ToastUtil.showResToastDuration(getApplicationContext(), R.string.network_error, 1000);
					}

					@Override
					public void onFinsh() {
						getStatusTip().hideLoading();
						isLoading = false;
					}

					@Override
					public void onResponse(String response) {
						InterfaceResponseBase basebean;
						try {
							basebean = gson.fromJson(response, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
							return;
						}
						if (basebean == null) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
							return;
						}
						// Only errcode "0" counts as success; any other code shows the server's
						// errmsg, and nothing is rendered or cached.
						if ("0".equals(basebean.errcode)) {
							try {
								// Rendering errors are caught and shown as a data_deal_error
								// toast, and the response is still cached afterwards.
								setNetResponse(response);
							} catch (Exception exception) {
								ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_deal_error, 1000);
							}
							try {
								// Cache write failures are ignored; the page already shows the
								// fresh data.
								AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(urlStr, response);
							} catch (Exception exception1) {
							}
						} else {
							ToastUtil.showText(getApplicationContext(), basebean.errmsg, 1000);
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
	  
	  /***
	   * 无网络时加载本地缓存数据
	   * @param urlStr
	   */
	  private void loadDataByCache(String urlStr) {
			// Nothing is shown when no report has been cached for this URL.
			String jsonStr = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(urlStr);
			if (!TextUtils.isEmpty(jsonStr)) {
				setNetResponse(jsonStr);
			}
		}
	  /***
	   * 设置数据
	   * @param response
	   */
	  final void setNetResponse(String response){
		  ForecastReporttResponseModel mReportResponseModel;
		  try {
			  // Parsed a second time into the full model; a null result returns without a message,
			  // while a parse exception shows analysis_error_msg.
			  mReportResponseModel= gson.fromJson(response, ForecastReporttResponseModel.class);
			  if(mReportResponseModel==  null){
				  return;
			 }
		  } catch (Exception e) {
			  ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
			  return;
		  }
			
		  updataPage(mReportResponseModel);
		  // The grid is replaced only when the response carries a question list; otherwise the
		  // previous items stay.
		  if(mReportResponseModel.res.user_question_list!=null){
			  questionList.clear();
			  questionList.addAll(mReportResponseModel.res.user_question_list);
			  // screenDensity holds the screen width from getScreenWidth, which the grid receives
			  // together with subjectId.
			  int   screenDensity =AppUtils.getScreenWidth(this);
			  mMyReportGridView.setData(questionList, screenDensity, subjectId);
		  }
	  }
	  private void updataPage(ForecastReporttResponseModel Model) {
		  userRanking.setText(Model.res.user_ranking);//排名
		  // Shown after the correct count as a fraction, for example "/20" beside "15".
		  tvTotalNum.setText("/"+Model.res.kp_question_num);//总数
		  tvCorrectNum.setText(Model.res.user_correct_num);
		  String correctRateStr=Model.res.user_accuracy;//正确率
		  String tcorrectRateStr=Model.res.kp_yoy_accuracy;
		  
		  // The circles are updated only when both accuracy strings are present; otherwise they
		  // keep their previous values, which are 0 on the first load.
		  if(!TextUtils.isEmpty(correctRateStr) && !TextUtils.isEmpty(tcorrectRateStr)){
			  float correctRatef =Float.parseFloat(correctRateStr);
			  float tCorrectRatef =Float.parseFloat(tcorrectRateStr);
			  correctRate.setUnSelectColor(Color.rgb(137, 216, 251));
			  correctRate.setSelectColor(Color.rgb(255, 255, 255));
			  correctRate.setTextColor(Color.rgb(255, 255, 255));
			  // Float.parseFloat accepts a decimal such as "87.5", and the cast truncates it to 87
			  // for the circle.
			  correctRate.setProgress((int)correctRatef);
			  tCorrectRate.setUnSelectColor(Color.rgb(137, 216, 251));
			  tCorrectRate.setSelectColor(Color.rgb(255, 255, 255));
			  tCorrectRate.setTextColor(Color.rgb(255, 255, 255));
			  tCorrectRate.setProgress((int)tCorrectRatef);
		  }
		  
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
	
		default:
			break;
		}
	}
	/**
	 *初始化正确率进度
	 */
	private void initProgress(int rcorrectRate,int trcorrectRate){
		correctRate.setUnSelectColor(Color.rgb(137, 216, 251));
		correctRate.setSelectColor(Color.rgb(255, 255, 255));
		correctRate.setTextColor(Color.rgb(255, 255, 255));
		
		tCorrectRate.setUnSelectColor(Color.rgb(137, 216, 251));
		tCorrectRate.setSelectColor(Color.rgb(255, 255, 255));
		tCorrectRate.setTextColor(Color.rgb(255, 255, 255));
		correctRate.setProgress(rcorrectRate);
		tCorrectRate.setProgress(trcorrectRate);
	}

	 /**
	  * True only between a request's onStart and its finish or error; initNetData does nothing
	  * while it is set.
	  */
	 boolean isLoading = false;
	
	  @Override  
	    protected void onDestroy() {   
		 // Resets HttpUtil's shared request queue before the base class tears down.
		 HttpUtil.resetRequestQueue();   
	        super.onDestroy(); 
	    }
}
