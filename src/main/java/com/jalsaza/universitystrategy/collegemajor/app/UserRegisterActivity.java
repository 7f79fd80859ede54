package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.HashMap;

/**
 * 手机号注册：先检查手机号是否已注册，再发验证码，最后用验证码和密码注册并登录
 */
public class UserRegisterActivity extends mBaseActivity implements View.OnClickListener {

	/** 验证码类型：1 注册，2 找回密码，3 绑定手机 */
	static final String AUTHCODE_TYPE = "1";

	EditText etPhone;
	EditText etAuthcode;
	EditText etPsw;
	TextView tvGetAuthcode;
	CountDownTimer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAuthcode = (EditText) findViewById(R.id.et_authcode);
		etPsw = (EditText) findViewById(R.id.et_password);
		tvGetAuthcode = (TextView) findViewById(R.id.tv_get_authcode);
		tvGetAuthcode.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		HttpUtil.resetRequestQueue();
		super.onDestroy();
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
			register();
			break;
		}
	}

	/**
	 * 手机号未注册时才发送验证码
	 */
	private void getAuthcode() {
		final String phone = etPhone.getText().toString().trim();
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), phone)) {
			return;
		}
		AppUtils.checkUsername(this, phone, false, new StringResulCallback() {
			@Override
			public void onStringResul(String result, boolean isSuccess) {
				if (!isSuccess) {
					ToastUtil.showText(getApplicationContext(), result, 1000);
					return;
				}
				AppUtils.fetchWithSignature(UserRegisterActivity.this, phone, AUTHCODE_TYPE,
						new StringResulCallback() {
							@Override
							public void onStringResul(String result, boolean isSuccess) {
								if (isSuccess) {
									ToastUtil.showText(getApplicationContext(), "验证码已发送", 1000);
									mTimer = startCountDown(tvGetAuthcode);
								}
							}
						});
			}
		});
	}

	/**
	 * 60秒内不能重复获取验证码
	 */
	static CountDownTimer startCountDown(final TextView tv) {
		tv.setEnabled(false);
		return new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				tv.setEnabled(true);
				tv.setText(R.string.authcode_get);
			}
		}.start();
	}

	private void register() {
		final String phone = etPhone.getText().toString().trim();
		final String psw = etPsw.getText().toString().trim();
		String code = etAuthcode.getText().toString().trim();
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), phone)
				|| !AppUtils.validateVerifyCode(getApplicationContext(), code)
				|| !AppUtils.validatePassword(getApplicationContext(), psw)) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", phone);
		params.put("password", psw);
		params.put("authcode", code);
		HttpUtil.postWithParams(ApiUrls.registerUrl, params, new RequestCallback() {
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
				// errcode 不为"0"或 state 为"0"都是注册失败，显示服务器的提示
				if (!"0".equals(model.errcode) || "0".equals(model.state) || model.res == null) {
					ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
					return;
				}
				// 注册即登录：保存用户和账号，通知各页面
				initUserInfo(model.res);
				AppUtils.postCredentials(getApplicationContext(), phone, psw);
				onUserLoginEvent loginEvent = new onUserLoginEvent();
				loginEvent.isLogin = true;
				EventBus.getDefault().post(loginEvent);
				onTopicChangedEvent topicEvent = new onTopicChangedEvent();
				EventBus.getDefault().post(topicEvent);
				ToastUtil.showText(getApplicationContext(), "注册成功", 1000);
				// 资料未完善时去完善资料（完善后由该页关闭登录页），否则直接关闭登录页
				if (!"0".equals(model.res.is_complete)) {
					Intent intent = new Intent(UserRegisterActivity.this,
							UserCompletePersonalInfoActivity.class);
					intent.putExtra("flag", "create");
					intent.putExtra("user_id", mUserInfo.user_id);
					intent.putExtra("type", mUserInfo.type);
					startActivity(intent);
				} else {
					onFinishPageEvent finishEvent = new onFinishPageEvent();
					finishEvent.finishPageName = "ThirdLoginActivity";
					EventBus.getDefault().post(finishEvent);
				}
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
