/*
 * Handles the server's reply to an upvote request. A reply counts only when it parses and its res
 * text contains the success marker. In that case the like count of the post at the listener's
 * position is raised by one, the post is marked as liked, and the list is redrawn. A parse error
 * shows a toast, and every other outcome leaves the list unchanged.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.StringResponseModel;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

class AttentionCallback implements StringResulCallback {
	final AttentionClickListener listener;
	AttentionCallback(AttentionClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onStringResul(String result, boolean isSuccess) {
		if (isSuccess) {
			StringResponseModel responseModel = null;
			try {
				responseModel = CommunityUserCenterActivity.gson.fromJson(result,
						StringResponseModel.class);
			} catch (Exception e) {
				ToastUtil.showResToastDuration(listener.activity.getApplicationContext(),R.string.error_parse_json, 1000);
				return;
			}
			if (responseModel == null) {
				return;
			}
			if (responseModel.res == null || !responseModel.res.contains("成功")) {
				return;
			}
			// Each link of the chain is null-checked so that a missing list, entry or count skips
			// the update instead of failing.
			if (listener.activity.post_list != null&& listener.activity.post_list.get(listener.position) != null&& listener.activity.post_list.get(listener.position).good_num != null) {
					// The count is stored as text, so it is parsed, incremented and written back
					// as a string: "12" becomes "13".
					listener.activity.post_list.get(listener.position).good_num = (Integer.parseInt(listener.activity.post_list.get(listener.position).good_num) + 1 )+ "";
				// After the redraw, getView binds a new AttentionClickListener with allow_good
				// "1", so later clicks on this row send no further upvote.
				listener.activity.post_list.get(listener.position).allow_good = "1";
				listener.activity.mAdapter.notifyDataSetChanged();
			}
		}
	}

}
