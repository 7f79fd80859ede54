/*
 * Receives the result of a homepage request made by initNetData. onStart marks the activity as
 * loading, and onFinsh and onErrorResponse clear that mark and end the refresh animation on the UI
 * thread. onResponse checks errcode and then state before passing the body to setNetResponse. It
 * then stores the body in the interface cache under the request URL, where loadDataByCache finds
 * it when offline.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class ListResponseCallback implements RequestCallback {
	final CommunityUserCenterActivity activity;
	private final boolean showProgress;
	/**
	 * Equal to isUpdataData: true for a first-page load, where failures show the full
	 * loading-failure view.
	 */
	private final boolean isHeader;
	private final String urlStr;
	ListResponseCallback(CommunityUserCenterActivity activity,boolean showProgress, boolean isHeader,String urlStr) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.isHeader = isHeader;
		this.urlStr = urlStr;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.isLoading = false;
		ToastUtil.showResToastDuration(activity.getApplicationContext(), R.string.error_null_resul, 1000);
		activity.runOnUiThread(new ErrorRefreshTask(this));
		// A failed load-more only shows the toast; the posts already listed stay.
		if (isHeader) {
			activity.shouLoadingFailreView();
		}
	}

	@Override
	public void onFinsh() {
		activity.getLoadingFailreView().hide();
		activity.getStatusTip().hide(); //隐藏加载进度条
		activity.isLoading = false;
		activity.runOnUiThread(new FinishRefreshTask(this));
	}

	@Override
	public void onResponse(String result) {
		InterfaceResponseBase responseBase = null;
		try {
			responseBase = CommunityUserCenterActivity.gson.fromJson(result,
					InterfaceResponseBase.class);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(activity.getApplicationContext(),R.string.error_parse_json, 1000);
			return;
		}
		if (responseBase == null) {
			return;
		}
		// Any errcode other than "0", including a missing one, shows the server's message and
		// leaves the data and cache untouched.
		if (!"0".equals(responseBase.errcode)) {
			ToastUtil.showText(activity.getApplicationContext(), responseBase.errmsg,1000);
			return;
		}
		// State "0" carries no usable data; only a first-page load shows the failure view.
		if("0".equals(responseBase.state)){
			if (isHeader) {
				activity.shouLoadingFailreView();
			}
			return;
		}
		try {
			activity.setNetResponse(result, isHeader);
		} catch (Exception e) {
			ToastUtil.showResToastDuration(activity.getApplicationContext(),R.string.data_deal_error, 1000);
		}
		try {
			// The body is stored even when setNetResponse threw, under the full URL including the
			// offset.
			AppDatabaseHelper.getInstance(activity.getApplicationContext()).saveInterfaceCache(urlStr, result);
		} catch (Exception e) {
			if (isHeader) {
				activity.shouLoadingFailreView();
			}
		}
		
	}

	@Override
	public void onStart() {
		if (showProgress) {
			activity.getStatusTip().show();
		}
		activity.isLoading = true;
	}
}
