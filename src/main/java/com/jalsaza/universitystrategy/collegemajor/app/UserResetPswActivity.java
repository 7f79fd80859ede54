/*
 * Collects a new password twice, checks it, and posts it to the reset endpoint with a user id and
 * a token signed from that id. onCreate reads an optional "user_id" extra before binding views and
 * listeners, and commit falls back to the logged-in user's id when that extra is empty. A reply
 * with errcode "0" and state "1" opens the login screen and closes this one; any other outcome
 * shows a toast. Two eye icons each switch one field between masked and plain text, and each keeps
 * its own flag.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.util.HashMap;

public class UserResetPswActivity extends mBaseActivity implements View.OnClickListener {

	private EditText etPsw;
	private EditText etRePsw;

	private ImageView ivVisiblePsw;
	private ImageView ivVisibleRePsw;

	private boolean isLoading = false;
	private String user_id;

	/**
	 * True while etPsw shows plain text; only setPswVisibleStata flips it, so the flag and the
	 * icon stay in step.
	 */
	private boolean pswVisible = false;
	private boolean rePswVisible = false;

	private void commit() {
		String psw = etPsw.getText().toString();
		String rePsw = etRePsw.getText().toString();
		// The confirmation checks run only when validatePassword accepts psw; if it returns false,
		// commit does nothing more here.
		if (AppUtils.validatePassword(getApplicationContext(), psw)) {
			if (TextUtils.isEmpty(rePsw)) {
				ToastUtil.showText(getApplicationContext(), "确认密码不能为空！", 1000);
			} else if (rePsw.length() < 6) {
				ToastUtil.showText(getApplicationContext(), "确认密码不能少于6位！", 1000);
			} else if (!rePsw.equals(psw)) {
				ToastUtil.showText(getApplicationContext(), "两次密码不相同，请检查！", 1000);
			} else {
				String user_id = "";

				// The id from the intent extra wins; when it is null or empty, the logged-in
				// user's id from mUserInfo is used.
				if (TextUtils.isEmpty(this.user_id)) {
					user_id = mUserInfo.user_id;
				} else {
					user_id = this.user_id;
				}

				String gkptoken = "";
				// With no id from either source, gkptoken stays empty and the request is still
				// sent without a signed token.
				if (!TextUtils.isEmpty(user_id)) {
					gkptoken = AppUtils.signUserId(user_id);
				}

				String url = String.format(ApiUrls.resetPasswordUrl);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", user_id);
				params.put("gkptoken", gkptoken);
				params.put("password", psw);

				HttpUtil.postWithParams(url, params, new RequestCallback() {

					@Override
					public void onStart() {
						getStatusTip().showLoading();
					}

					@Override
					public void onResponse(String response) {
						InterfaceResponseBase result;
						try {
							// Malformed JSON throws and lands in the catch, and an empty body
							// makes Gson return null; both show the same system-error toast.
							result = new GsonBuilder().create().fromJson(response, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_list_req, 1000);
							return;
						}
						if (result == null) {
							ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_list_req, 1000);
							return;
						}

						// Success needs both errcode "0" and state "1"; errcode "0" with any other
						// state is reported as a failed change.
						if ("0".equals(result.errcode)) {// 成功
							if ("1".equals(result.state)) {// 跳转到登录页面

								ToastUtil.showText(getApplicationContext(), "修改密码成功，请重新登录！", 1000);
								Intent intent = new Intent(UserResetPswActivity.this, ThirdLoginActivity.class);
								intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag,
										ThirdLoginActivity.ThiredLoginSource_First);
								startActivity(intent);
								// Finishing takes this screen off the back stack, so leaving the
								// login screen does not return to the reset form.
								finish();
							} else {
								ToastUtil.showText(getApplicationContext(), "修改密码失败，请检查！", 1000);
							}
						} else {
							ToastUtil.showText(getApplicationContext(), result.errmsg, 1000);
						}
					}

					@Override
					public void onFinsh() {
						// Hides the loading indicator that onStart showed.
						getStatusTip().hideLoading();
					}

					@Override
					public void onErrorResponse(VolleyError error) {

						ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_request, 1000);
					}
				});
			}
		}

	}

	@Override
	protected void onDestroy() {
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}

	private void init() {

	}

	private void initData() {

	}

	private void initIntentData() {
		user_id = getIntent().getStringExtra("user_id");
	}

	private void initLayout() {
		etPsw = (EditText) this.findViewById(R.id.edit_password);
		etRePsw = (EditText) this.findViewById(R.id.edit_repassword);

		ivVisibleRePsw = (ImageView) this.findViewById(R.id.iv_show_repassword);
		ivVisiblePsw = (ImageView) this.findViewById(R.id.iv_show_password);

	}

	private void initListener() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_register_next).setOnClickListener(this);
		ivVisibleRePsw.setOnClickListener(this);
		ivVisiblePsw.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resetpsw_layout);

		init();
		// initLayout must run before initListener, because initListener attaches handlers to
		// ivVisiblePsw and ivVisibleRePsw, which are still null until initLayout finds them.
		initIntentData();
		initLayout();
		initListener();
		initData();
	}

	/**
	 * 设置密码是否可见
	 */
	private void setPswVisibleStata() {

		// When the field is visible it is masked again with PasswordTransformationMethod;
		// otherwise HideReturnsTransformationMethod shows the text plainly, and the icon is
		// swapped to match.
		if (this.pswVisible) {
			etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			pswVisible = false;
			ivVisiblePsw.setImageResource(R.drawable.login_button_de);
		} else {
			etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			pswVisible = true;
			ivVisiblePsw.setImageResource(R.drawable.login_button_show);
		}
		// Swapping the transformation method moves the cursor, so it is put back at the end of the
		// text.
		etPsw.setSelection(etPsw.getText().length());
	}

	/**
	 * 设置二次密码是否可见
	 */
	private void setRePswVisibleStata() {
		if (this.rePswVisible) {
			etRePsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			rePswVisible = false;
			ivVisibleRePsw.setImageResource(R.drawable.login_button_de);
		} else {
			etRePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			rePswVisible = true;
			ivVisibleRePsw.setImageResource(R.drawable.login_button_show);
		}
		etRePsw.setSelection(etRePsw.getText().length());
	}

	@Override
	public void onClick(View v) {
		// The two eye icons have separate ids and handlers, so each field toggles on its own.
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_register_next:
			commit();
			break;
		case R.id.iv_show_password:
			setPswVisibleStata();
			break;
		case R.id.iv_show_repassword:
			setRePswVisibleStata();
			break;
		default:
			break;
		}
	}
}
