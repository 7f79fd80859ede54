package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserForgetPswResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 忘记密码：用手机验证码确认身份，服务器返回用户ID后去重置密码
 */
public class UserForgetPswActivity extends mBaseActivity implements View.OnClickListener {

	/** 验证码类型：2 找回密码 */
	static final String AUTHCODE_TYPE = "2";

	EditText etPhone;
	EditText etAuthcode;
	TextView tvGetAuthcode;
	CountDownTimer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forgetpsw);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAuthcode = (EditText) findViewById(R.id.et_authcode);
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
			next();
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

	/**
	 * 验证码校验通过后，带着返回的用户ID去重置密码
	 */
	private void next() {
		String phone = etPhone.getText().toString().trim();
		String code = etAuthcode.getText().toString().trim();
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), phone)
				|| !AppUtils.validateVerifyCode(getApplicationContext(), code)) {
			return;
		}
		AppUtils.postAnswerRecord(this, phone, AUTHCODE_TYPE, code, new StringResulCallback() {
			@Override
			public void onStringResul(String result, boolean isSuccess) {
				if (!isSuccess) {
					return;
				}
				UserForgetPswResponseModel model;
				try {
					model = gson.fromJson(result, UserForgetPswResponseModel.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
					return;
				}
				if (model.res == null || TextUtils.isEmpty(model.res.user_id)) {
					ToastUtil.showText(getApplicationContext(), "该手机号还没有注册", 1000);
					return;
				}
				Intent intent = new Intent(UserForgetPswActivity.this, UserResetPswActivity.class);
				intent.putExtra("user_id", model.res.user_id);
				startActivity(intent);
				finish();
			}
		});
	}
}
