package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 手机号注册：先检查手机号是否已注册，再发验证码，最后用验证码和密码注册并登录
 */
public class UserRegisterActivity extends UserAuthcodeActivity {

	EditText etPsw;

	/** 验证码类型：1 注册 */
	@Override
	String authcodeType() {
		return "1";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		initAuthcodeViews();
		etPsw = (EditText) findViewById(R.id.et_password);
	}

	/**
	 * 手机号未注册时才发送验证码
	 */
	@Override
	void sendAuthcode(final String phone) {
		AppUtils.checkUsername(this, phone, false, new StringResulCallback() {
			@Override
			public void onStringResul(String result, boolean isSuccess) {
				if (!isSuccess) {
					ToastUtil.showText(getApplicationContext(), result, 1000);
					return;
				}
				UserRegisterActivity.super.sendAuthcode(phone);
			}
		});
	}

	@Override
	void commit(final String phone, String code) {
		final String psw = etPsw.getText().toString().trim();
		if (!AppUtils.validatePassword(getApplicationContext(), psw)) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", phone);
		params.put("password", psw);
		params.put("authcode", code);
		HttpUtil.postWithParams(ApiUrls.registerUrl, params, new UserCallback() {
			@Override
			void onUser(UserRegisterResponseModel model) {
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
		});
	}
}
