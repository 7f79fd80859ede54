/*
 * Settings screen that shows either a login row or a logout row, depending on whether a user id is
 * held. It also measures and clears cache directories in background tasks and opens the feedback
 * and about screens. Logout sends a GET to the logout URL; on errcode "0" it swaps the user info
 * for an empty model, switches the rows, and posts topic-changed and login-state events through
 * EventBus. The screen registers for login events, so the rows also follow logins and logouts that
 * happen elsewhere. CalculateSizeTask fills tvCacheSize with the total cache size in megabytes,
 * and ClearCacheTask empties the caches and resets that label.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.FileUtils;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UserSettingActivity extends mBaseActivity implements View.OnClickListener {
	/**
	 * Written by both nested tasks through their activity reference once their background work is
	 * done.
	 */
	TextView tvCacheSize;
	private RelativeLayout rlExitLogin;
	private RelativeLayout rlLogin;

	boolean isLoading = false;

	private void ExitLogin() {
		HttpUtil.getString(ApiUrls.logoutUrl, new RequestCallback() {

			@Override
			public void onStart() {
				isLoading = true;
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase base = null;
				try {
					// gson is not declared here, so it comes from mBaseActivity.
					base = gson.fromJson(response, InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_list_req, 1000);
					return;
				}
				if (base == null) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_list_req, 1000);
					return;
				}
				if ("0".equals(base.errcode)) {
					ToastUtil.showText(getApplicationContext(), "退出登录成功！", 1000);
					// View changes and event posting are wrapped in runOnUiThread so they run on
					// the main thread, whatever thread delivers the callback.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// A fresh, empty UserInfoModel replaces the current user info, so
							// later checks of mUserInfo.user_id see no logged-in user.
							initUserInfo(new UserInfoModel());

							setExitStyle(false);

							// 退出成功，刷新话题界面
							onTopicChangedEvent topiceEvent = new onTopicChangedEvent();
							topiceEvent.IsReleaseReply_sum = false;
							EventBus.getDefault().post(topiceEvent);

							onUserLoginEvent event = new onUserLoginEvent();
							event.isLogin = false;
							EventBus.getDefault().post(event);
						}
					});
				} else {
					ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
				}
			}

			@Override
			public void onFinsh() {

				getStatusTip().hideLoading();
				isLoading = false;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// After a network error the logout row is shown again, because the user is still
				// logged in.
				isLoading = false;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setExitStyle(true);
					}
				});

				ToastUtil.showResToastDuration(getApplicationContext(), R.string.toast_system_error_request, 1000);
			}
		});

	}

	private void Login() {
		// The login screen opens only when no user id is held; a tap while logged in does nothing.
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			Intent intent = new Intent(this, ThirdLoginActivity.class);
			intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag,
					ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting_layout);

		initLayout();
		initListener();
		initEventBus();
		initData();

		try {
			// The "" argument is ignored by doInBackground; the size is computed from fixed cache
			// directories.
			new CalculateSizeTask(this).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// A null or empty id shows the login row; any other id shows the logout row.
		if (!TextUtils.isEmpty(mUserInfo.user_id)) {
			setExitStyle(true);
		} else {
			setExitStyle(false);
		}
	}

	private void initEventBus() {
		try {

			// The named handler is onUserLoginEvent below; any exception from registration is
			// ignored, which leaves the screen without login updates.
			EventBus.getDefault().register(this, "onUserLoginEvent");
		} catch (Exception e) {
		}

	}


	private void initLayout() {
		tvCacheSize = (TextView) findViewById(R.id.tv_user_setting_clearcache);
		rlExitLogin = (RelativeLayout) findViewById(R.id.rl_exitlogin);
		rlLogin = (RelativeLayout) findViewById(R.id.rl_login);

	}

	private void initListener() {
		findViewById(R.id.rl_exitlogin).setOnClickListener(this);
		findViewById(R.id.tv_exit_login).setOnClickListener(this);
		findViewById(R.id.rl_login).setOnClickListener(this);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.tv_user_setting_clearcache_proccess).setOnClickListener(this);
		findViewById(R.id.tv_user_setting_clearcache_proccess2).setOnClickListener(this);
		findViewById(R.id.tv_user_setting_clearcache_proccess3).setOnClickListener(this);
		findViewById(R.id.tv_user_setting_clearcache).setOnClickListener(this);

		findViewById(R.id.tv_user_setting_score).setOnClickListener(this);
		findViewById(R.id.rl_user_setting_score).setOnClickListener(this);

		findViewById(R.id.tv_user_setting_feedback).setOnClickListener(this);
		findViewById(R.id.rl_user_setting_feedback).setOnClickListener(this);
		findViewById(R.id.tv_user_setting_about).setOnClickListener(this);
		findViewById(R.id.rl_user_setting_about).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Feedback and about only set intent inside the switch, and the single startActivity after
		// it launches that screen; the score ids open the feedback screen too.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_exitlogin:
		case R.id.tv_exit_login:
			ExitLogin();
			break;
		case R.id.tv_login:
		case R.id.rl_login:
			Login();
			break;
		case R.id.tv_user_setting_clearcache_proccess:
		case R.id.tv_user_setting_clearcache_proccess2:
		case R.id.tv_user_setting_clearcache_proccess3:
		case R.id.tv_user_setting_clearcache:
			clearCache();
			break;
		case R.id.tv_user_setting_score:
		case R.id.rl_user_setting_score:
		case R.id.tv_user_setting_feedback:
		case R.id.rl_user_setting_feedback:
			intent = new Intent(this, FeedbackActivity.class);
			break;

		case R.id.tv_user_setting_about:
		case R.id.rl_user_setting_about:
			intent = new Intent(this, AboutActivity.class);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * A null event is ignored. A login event shows the logout row only if mUserInfo already holds
	 * an id, while a logout event always shows the login row.
	 */
	public void onUserLoginEvent(onUserLoginEvent event) {
		if (event != null) {
			if (event.isLogin) {
				if (!TextUtils.isEmpty(mUserInfo.user_id)) {
					setExitStyle(true);
				}
			} else {
				setExitStyle(false);
			}
		}
	}

	/**
	 * 删除缓存
	 */
	private void clearCache() {
		new ClearCacheTask(this).execute(this);
	}

	/**
	 * isExit true means logged in: the logout row is visible and the login row is gone, and false
	 * is the reverse, so exactly one row is shown.
	 */
	protected void setExitStyle(boolean isExit) {
		if (isExit) {
			rlExitLogin.setVisibility(View.VISIBLE);
			rlLogin.setVisibility(View.GONE);
		} else {
			rlLogin.setVisibility(View.VISIBLE);
			rlExitLogin.setVisibility(View.GONE);
		}
	}

	public static class CalculateSizeTask extends AsyncTask<String, Integer, Long> {

		final UserSettingActivity activity;

		public CalculateSizeTask(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Long doInBackground(String... params) {
			long size = 0;
			// The total is the image loader's individual cache directory plus the app cache
			// directory; the second is wrapped in try, so a failure there leaves only the first
			// size.
			File dir = StorageUtils.getIndividualCacheDirectory(activity.getApplicationContext());
			size += dirSize(dir);

			String path = new FileUtils().getCacheDirectory(activity, "").getPath();
			try {

				File file = new File(path);
				size += dirSize(file);
			} catch (Exception e) {
			}

			return size;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			// Bytes are turned into megabytes before formatting; for example, 3,145,728 bytes /
			// 1,048,576 = 3.0, shown as "3.00M".
			float size = result / (float) (1024 * 1024);

			activity.tvCacheSize.setText(String.format("%1$.2fM", size));
		}

		/**
		 * Adds up file lengths by recursing into subdirectories; a directory that does not exist
		 * counts as 0.
		 */
		private long dirSize(File dir) {
			long result = 0;
			if (dir.exists()) {
				File[] children = dir.listFiles();
				for (int i = 0; i < children.length; i++) {
					if (children[i].isDirectory()) {
						result += dirSize(children[i]);
					} else {
						result += children[i].length();
					}

				}

				return result;
			}
			return result;
		}

	}

	public static class ClearCacheTask extends AsyncTask<Context, Integer, Boolean> {

		final UserSettingActivity activity;

		public ClearCacheTask(UserSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			// Clears the image loader's disk and memory caches first, then deletes the app cache
			// directory recursively.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			String path = new FileUtils().getCacheDirectory(activity, "").getPath();
			File file = new File(path);
			AppUtils.deleteRecursive(file);

			// The result is always true, so every run that completes shows the success toast.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				ToastUtil.showResToastDuration(activity, R.string.toast_cache_cleansuc, 0);
				// The label is set straight to zero rather than measured again after deleting.
				activity.tvCacheSize.setText("0.00M");
			}

			activity.getStatusTip().hideLoading();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// onPreExecute runs on the main thread before doInBackground, so the loading indicator
			// is shown before the clearing starts; onPostExecute hides it.
			activity.getStatusTip().showLoading();
		}

	}

}
