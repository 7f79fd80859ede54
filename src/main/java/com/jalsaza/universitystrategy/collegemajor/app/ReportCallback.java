/*
 * Handles the reply to a report request sent by report. A successful reply whose res contains the
 * success marker is shown as a toast, and a parse error gives a parse-error toast. A failed
 * request gives a report-failed toast, and any other res is ignored.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class ReportCallback implements StringResulCallback {
	final CommunityUserCenterActivity activity;
	ReportCallback(CommunityUserCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStringResul(String result, boolean isSuccess) {
		if (isSuccess) {
			StringResponseModel responseModel = null;
			try {
				responseModel = CommunityUserCenterActivity.gson.fromJson(result,StringResponseModel.class);
			} catch (Exception e) {
				ToastUtil.showResToastDuration(activity.getApplicationContext(),R.string.error_parse_json, 1000);
				return;
			}
			if (responseModel != null && responseModel.res != null && responseModel.res.contains("成功")) {
				ToastUtil.showText(activity.getApplicationContext(), responseModel.res,1000);
			}
		} else {
			ToastUtil.showText(activity.getApplicationContext(), "举报失败！",1000);
		}
	}

}
