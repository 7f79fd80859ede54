package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 绑定手机：给当前用户绑定（或更换）手机号，需要短信验证码
 */
public class UserBindPhoneActivity extends UserAuthcodeActivity {

	TextView tvCurrentPhone;

	/** 验证码类型：3 绑定手机 */
	@Override
	String authcodeType() {
		return "3";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bindphone);
		initAuthcodeViews();
		tvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
		showCurrentPhone();
	}

	private void showCurrentPhone() {
		if (TextUtils.isEmpty(mUserInfo.mobile)) {
			tvCurrentPhone.setText("您还没有绑定手机");
		} else {
			tvCurrentPhone.setText("已绑定手机：" + mUserInfo.mobile);
		}
	}

	@Override
	void commit(String phone, String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfo.user_id);
		params.put("gkptoken", AppUtils.signUserId(mUserInfo.user_id));
		params.put("mobile", phone);
		params.put("authcode", code);
		HttpUtil.postWithParams(ApiUrls.bindPhoneUrl, params, new UserCallback() {
			@Override
			void onUser(UserRegisterResponseModel model) {
				// 服务器返回绑定后的用户信息，保存后通知“我的”页刷新
				initUserInfo(model.res);
				EventBus.getDefault().post(new onChangeUserInfoEvent());
				ToastUtil.showText(getApplicationContext(), "绑定成功", 1000);
				finish();
			}
		});
	}
}
