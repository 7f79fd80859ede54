/*
 * Shows the detail of one question in read-only form. onCreate takes questioinId, subjectId and
 * questioinResult from the intent, then loads the question once. Online, it is fetched through
 * HttpUtil and, when errcode is "0", rendered and cached under its URL. Offline, the cached copy
 * for that URL is rendered if one exists. setResponse parses the JSON, and setSigleQuestion builds
 * a QuestionView with the answer shown and its bottom controls visible but inactive, then adds it
 * to the question container.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ForecastQuestionInfoSingleResponseModelNet;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 查看一道题的详情
 */
public class ForecastSingleQuestionActivity extends mBaseActivity  implements  View.OnClickListener{
	private RelativeLayout rlQuestionContent;//题目内容
	private String questioinId;//题目id
	private String questioinResult;//用户是否看过
	private String subjectId;//科类ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_forecast_single_question);
		initIntentData();
		initLayout();
		initListener();
		initData();
		// Prints the screen density to standard output.
		System.out.println(AppUtils.getScreenDensity(this));
	}
	private void initIntentData() {
		questioinId=getIntent().getStringExtra("questioinId");
		subjectId=getIntent().getStringExtra("subjectId");
		// Passed to the QuestionView as its seen-or-not state; it is null when the extra is
		// absent.
		questioinResult=getIntent().getStringExtra("questioinResult");
	}
	private void initLayout() {
		findViewById(R.id.back_bt).setOnClickListener(this);
		rlQuestionContent=(RelativeLayout) findViewById(R.id.question_rl);
	}
	private void initListener() {
		
	}
	/**
	 * Set in onStart and cleared in onFinsh; initData issues no request while it is true.
	 */
	boolean isLoading;
	private void initData() {
	    	if(isLoading==false){
	    		// The URL, and so the cache key, depends only on the question id, so the cached
	    		// detail is the same for any user.
	    		String urlStr=String.format(ApiUrls.questionDetailTikuUrlFormat, questioinId);
	    		if (!AppUtils.isNetworkConnected(getApplicationContext())) {// 无网络
	    			loadDataByCache(urlStr);
	    		} else {// 有网络
	    			DebugLog.log("知识点url："+urlStr);
	    			HttpUtil.getString(urlStr, new RequestCallback() {

					@Override
					public void onErrorResponse(VolleyError volleyerror) {
						// Only shows a toast; isLoading is not touched here.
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
						// Any errcode other than "0" shows errmsg and leaves the screen empty.
						if ("0".equals(basebean.errcode)) {
							try {
								setResponse(response);
							} catch (Exception exception) {
								ToastUtil.showResToastDuration(getApplicationContext(), R.string.data_deal_error, 1000);
							}
							try {
								// Cached after rendering even if rendering threw; cache write
								// failures are ignored.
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
			String jsonStr = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(urlStr);
			// With no cached copy the screen stays empty.
			if (!TextUtils.isEmpty(jsonStr)) {
				setResponse(jsonStr);
			}
	}
	/***
	 * 设置题目数据
	 */
	protected void setResponse(String str){
		ForecastQuestionInfoSingleResponseModelNet questionModel;
		try {
			// A null parse result returns silently; a parse exception shows analysis_error_msg.
			questionModel= gson.fromJson(str, ForecastQuestionInfoSingleResponseModelNet.class);
			if(questionModel==  null){
				return;
			}
		} catch (Exception e) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.analysis_error_msg, 1000);
			return;
		}
		setSigleQuestion(questionModel);
	}
	private void setSigleQuestion(ForecastQuestionInfoSingleResponseModelNet questionModel) {
		// Each call adds a new QuestionView to rlQuestionContent without removing earlier ones.
		QuestionView questionView=new QuestionView(this);
		questionView.setScreenWidth(AppUtils.getScreenWidth(this));
		questionView.setScreenDensity(AppUtils.getScreenDensity(this));
		questionView.setShowBottom(true);//显示底部用户操作
		questionView.setCanOperateBottom(false);//不能做任何用户操作
		questionView.setShowAnswer(true);
		questionView.setCanOperateISee(false);
		questionView.setISeeorNot(questioinResult);
		questionView.setdata(questionModel.res);
		rlQuestionContent.addView(questionView);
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
	
	  @Override  
	    protected void onDestroy() {  
		  // Resets HttpUtil's shared request queue before the base class tears down.
		  HttpUtil.resetRequestQueue();   
	        super.onDestroy(); 
	    
	    }
}
