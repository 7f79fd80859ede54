/*
 * Collects user feedback and sends it with a device description to the feedback endpoint. send
 * rejects blank text, fills ApiUrls.feedbackUrl with the URL-encoded text and device info, and
 * issues the request through HttpUtil.getString. The callback shows a loading indicator on start
 * and hides it on finish, parses the reply as InterfaceResponseBase, and shows either the server
 * message or a success toast; on success the screen finishes.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import java.net.URLEncoder;

/**
 * 意见反馈
 */
public class FeedbackActivity extends mBaseActivity implements View.OnClickListener {
	private TextView tvCancel;
	private TextView tvSend;
	private EditText etContent;

	/**
	 * 取消
	 */
	private void cancel() {
		finish();
	}

	private void initData() {

	}

	private void initLayout() {
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvSend = (TextView) findViewById(R.id.tv_send);
		etContent = (EditText) findViewById(R.id.et_content);
	}

	private void initListener() {
		tvCancel.setOnClickListener(this);
		tvSend.setOnClickListener(this);

	}

	/**
	 * 发送
	 */
	private void send() {
		// Text that is only whitespace counts as empty.
		if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
			ToastUtil.showResToast(getApplicationContext(), R.string.toast_content_cannot_be_empty);
			return;
		}
		// If the package lookup fails, deviceInfo stays empty and the feedback is still sent; the
		// version name is appended with no separator before "Model: ".
		String deviceInfo = "";
		try {
			deviceInfo = "versionName"
					+ getPackageManager().getPackageInfo(
							getPackageName(), 0).versionName
					+ "Model: " + android.os.Build.MODEL + ", sdk:"
					+ android.os.Build.VERSION.SDK + ", android:"
					+ android.os.Build.VERSION.RELEASE;
		} catch (Exception e1) {
		}
		// The format string receives the trimmed text first and the device info second; the
		// one-argument URLEncoder.encode uses the platform default charset.
		HttpUtil.getString(String.format(ApiUrls.feedbackUrl, URLEncoder.encode(etContent.getText().toString().trim()), URLEncoder.encode(deviceInfo)),
				new RequestCallback() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showResToastDuration(
								getApplicationContext(),
								R.string.request_error, 1000);

					}

					@Override
					public void onFinsh() {
						getStatusTip().hideLoading();

					}

					@Override
					public void onResponse(String response) {
						// A reply that fails to parse or parses to null shows a parse error and
						// leaves the screen open so the user can retry.
						InterfaceResponseBase base = null;
						try {
							base = gson.fromJson(response,
									InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),
									R.string.parse_error, 1000);
							return;
						}
						if (base == null) {
							ToastUtil.showResToastDuration(
									getApplicationContext(),
									R.string.parse_error, 1000);
							return;
						}
						// Only a non-"0" errcode with a non-empty errmsg counts as failure; every
						// other parsed reply, including a non-"0" code with an empty message,
						// takes the success branch.
						if (!"0".equals(base.errcode)
								&& !TextUtils.isEmpty(base.errmsg)) {
							ToastUtil.showText(getApplicationContext(),
									base.errmsg, 1000);
						} else {
							ToastUtil.showResToast(getApplicationContext(), R.string.feed_sucess);
							finish();
						}

					}

					@Override
					public void onStart() {
						getStatusTip().showLoading();
					}
				});

	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			cancel();
			break;
		case R.id.tv_send:
			send();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.usersuggest);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();

	}



}
