package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 注册、找回密码、绑定手机共用：手机号和验证码输入框，获取验证码（60秒倒计时），返回和提交按钮
 */
abstract class UserAuthcodeActivity extends mBaseActivity implements View.OnClickListener {

	EditText etPhone;
	EditText etAuthcode;
	TextView tvGetAuthcode;
	CountDownTimer mTimer;

	/** 验证码类型：1 注册，2 找回密码，3 绑定手机 */
	abstract String authcodeType();

	/** 手机号和验证码都合格后提交 */
	abstract void commit(String phone, String code);

	/** setContentView 之后调用 */
	void initAuthcodeViews() {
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
		String phone = etPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_get_authcode:
			if (AppUtils.validatePhoneNumber(getApplicationContext(), phone)) {
				sendAuthcode(phone);
			}
			break;
		case R.id.btn_commit:
			String code = etAuthcode.getText().toString().trim();
			if (AppUtils.validatePhoneNumber(getApplicationContext(), phone)
					&& AppUtils.validateVerifyCode(getApplicationContext(), code)) {
				commit(phone, code);
			}
			break;
		}
	}

	void sendAuthcode(String phone) {
		AppUtils.fetchWithSignature(this, phone, authcodeType(), new StringResulCallback() {
			@Override
			public void onStringResul(String result, boolean isSuccess) {
				if (isSuccess) {
					ToastUtil.showText(getApplicationContext(), "验证码已发送", 1000);
					mTimer = startCountDown(tvGetAuthcode);
				}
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

	/**
	 * 注册和绑定手机都返回用户信息：请求时显示加载中，出错时提示，成功时交给 onUser
	 */
	abstract class UserCallback implements RequestCallback {

		abstract void onUser(UserRegisterResponseModel model);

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
			if (model == null) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
				return;
			}
			// errcode 不为"0"或 state 为"0"都是失败，显示服务器的提示
			if (!"0".equals(model.errcode) || "0".equals(model.state) || model.res == null) {
				ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
				return;
			}
			onUser(model);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
		}

		@Override
		public void onFinsh() {
			getStatusTip().hideLoading();
		}
	}
}
