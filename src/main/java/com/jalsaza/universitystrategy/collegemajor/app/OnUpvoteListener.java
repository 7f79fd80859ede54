package com.jalsaza.universitystrategy.collegemajor.app;

import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;

/**
 * Result of an upvote request: a successful reply that parses as StringResponseModel calls
 * onUpvote, which applies the like locally. Failures and unparsable replies do nothing.
 */
abstract class OnUpvoteListener implements StringResulCallback {

	abstract void onUpvote();

	@Override
	public void onStringResul(String result, boolean isSuccess) {
		if (isSuccess) {
			StringResponseModel responseModel = null;
			try {
				responseModel = mBaseActivity.gson.fromJson(result, StringResponseModel.class);
			} catch (Exception e) {
				return;
			}
			if (responseModel != null) {
				onUpvote();
			}
		}
	}
}
