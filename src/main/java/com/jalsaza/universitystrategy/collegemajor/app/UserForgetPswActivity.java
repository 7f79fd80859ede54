package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserForgetPswResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

/**
 * 忘记密码：用手机验证码确认身份，服务器返回用户ID后去重置密码
 */
public class UserForgetPswActivity extends UserAuthcodeActivity {

	/** 验证码类型：2 找回密码 */
	@Override
	String authcodeType() {
		return "2";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forgetpsw);
		initAuthcodeViews();
	}

	/**
	 * 验证码校验通过后，带着返回的用户ID去重置密码
	 */
	@Override
	void commit(String phone, String code) {
		AppUtils.postAnswerRecord(this, phone, authcodeType(), code, new StringResulCallback() {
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
				if (model == null) {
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
