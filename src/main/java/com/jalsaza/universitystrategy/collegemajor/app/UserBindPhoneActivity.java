package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.event.EventBus;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.HashMap;

/**
 * 绑定手机：给当前用户绑定（或更换）手机号，需要短信验证码
 */
public class UserBindPhoneActivity extends mBaseActivity implements View.OnClickListener {

	/** 验证码类型：3 绑定手机 */
	static final String AUTHCODE_TYPE = "3";

	EditText etPhone;
	EditText etAuthcode;
	TextView tvGetAuthcode;
	TextView tvCurrentPhone;
	CountDownTimer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bindphone);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAuthcode = (EditText) findViewById(R.id.et_authcode);
		tvGetAuthcode = (TextView) findViewById(R.id.tv_get_authcode);
		tvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
		tvGetAuthcode.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		showCurrentPhone();
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	private void showCurrentPhone() {
		if (TextUtils.isEmpty(mUserInfo.mobile)) {
			tvCurrentPhone.setText("您还没有绑定手机");
		} else {
			tvCurrentPhone.setText("已绑定手机：" + mUserInfo.mobile);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_get_authcode:
			getAuthcode();
			break;
		case R.id.btn_commit:
			bind();
			break;
		}
	}

	private void getAuthcode() {
		String phone = etPhone.getText().toString().trim();
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), phone)) {
			return;
		}
		AppUtils.fetchWithSignature(this, phone, AUTHCODE_TYPE, new StringResulCallback() {
			@Override
			public void onStringResul(String result, boolean isSuccess) {
				if (isSuccess) {
					ToastUtil.showText(getApplicationContext(), "验证码已发送", 1000);
					mTimer = UserRegisterActivity.startCountDown(tvGetAuthcode);
				}
			}
		});
	}

	private void bind() {
		String phone = etPhone.getText().toString().trim();
		String code = etAuthcode.getText().toString().trim();
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), phone)
				|| !AppUtils.validateVerifyCode(getApplicationContext(), code)) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfo.user_id);
		params.put("gkptoken", AppUtils.signUserId(mUserInfo.user_id));
		params.put("mobile", phone);
		params.put("authcode", code);
		HttpUtil.postWithParams(ApiUrls.bindPhoneUrl, params, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showLoading();
			}

			@Override
			public void onResponse(String response) {
				UserRegisterResponseModel model;
				try {
					model = gson.fromJson(response, UserRegisterResponseModel.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
					return;
				}
				if (!"0".equals(model.errcode) || "0".equals(model.state) || model.res == null) {
					ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
					return;
				}
				// 服务器返回绑定后的用户信息，保存后通知“我的”页刷新
				initUserInfo(model.res);
				EventBus.getDefault().post(new onChangeUserInfoEvent());
				ToastUtil.showText(getApplicationContext(), "绑定成功", 1000);
				finish();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
			}
		});
	}
}
