package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.Count;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.LoginResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 第三方登陆入口
 */
public class ThirdLoginActivity extends mBaseActivity implements
		View.OnClickListener, PlatformActionListener {
	
	//标记方法是从哪个入口跳转到登录页的
	public static String ThiredLoginSource_Flag="ThiredLoginSource_Flag";
	public static int ThiredLoginSource_First = 0; //应用程序第一次打开的登陆
	public static int ThiredLoginSource_MyIndexLogin = 1; //我的页点击头像登录
	public static int ThiredLoginSource_MyIndexDown = 2; //我的页点击头像下边的：点击登录或注册
	public static int ThiredLoginSource_SearchVolunteer = 3; //查看volunteer
	public static int ThiredLoginSource_SchoolInfo = 4; //查看学校信息
	public static int ThiredLoginSource_Release = 5; //发布一个话题
	public static int ThiredLoginSource_ReplyQuestion = 6; //回复问题
	public static int ThiredLoginSource_youhuijuan = 7; //领取优惠券
	public static int ThiredLoginSource_ReleaseMyQuestion = 8; //发布我的问题
	
	int ThiredLoginSource=0;
	
	
	EditText etAccount;
	EditText etPsw;
	
	
	boolean isLoading = false;

	
	LoginResponseModel response ; //后台返回的登陆数据
	
	//第三方登陆
	private Platform pfLogin = null;
	private int loginType = 0;
	private int weCharLogin = 2;
	private int weiboLogin = 3;
	private int qqLogin = 1;
	
	int LoginOK = 0;
	int LoginError_1 = 1;
	private String unionid = "";
	private Handler mThirdLoginHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == LoginOK) {
				try {
					if (msg.obj != null) {
						login((PlatformDb) msg.obj);
					} else {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.please_perfect_qq, 1000);
					}
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.please_perfect_qq, 1000);
				}
			} else if (msg.what == LoginError_1) {
				getStatusTip().hideProgress();
				isLoading = false;
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.msg_wechat_not_install, 1000);
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			setContentView(R.layout.user_loginin);
			super.onCreate(savedInstanceState);
			initIntentData();
			initLayout();
			initListener();
			initData();
			initEventBus(); // 初始化EventBus
			ShareSDK.initSDK(this);


		} catch (Exception e) {
			if (ApiUrls.featureEnabled) {
				StringBuffer sb = new StringBuffer();
				StackTraceElement[] stackArray = e.getStackTrace();
				for (int i = 0; i < stackArray.length; i++) {
					sb.append(stackArray[i] + "\n");
				}

				String errMsg = "StackTraceElement:" + sb + "----------"
						+ "Message:" + e.getMessage();
				AppUtils.appendShoppingList(errMsg);
				UserPreferences up = new UserPreferences(this);
				up.saveErrorMessage(up.getErrorMessage() + "----------"
						+ errMsg);
			}
		}
	}
	
	
	final void initPush() {
		PushAgent.getInstance(getApplicationContext()).addAlias(mUserInfo.user_id, "user_id");
	}
	
	final void close() {
		finish();
	}

	/**
	 * 获取启动 intent 参数
	 */
	private void initIntentData() {
		 Intent intent=getIntent();
		 ThiredLoginSource=intent.getIntExtra(ThiredLoginSource_Flag, -1);
	}

	private void initLayout() {
		etAccount = (EditText) findViewById(R.id.user_login_et_account);
		etPsw = (EditText) findViewById(R.id.user_login_et_psw);
	}

	/**
	 * 初始化控件响应
	 */
	private void initListener() {
		findViewById(R.id.user_login_btn_back_to_main_view).setOnClickListener(
				this);
		findViewById(R.id.topBar_backBtn).setOnClickListener(this);
		findViewById(R.id.user_login_btn_sina).setOnClickListener(this);
		findViewById(R.id.user_login_btn_wechat).setOnClickListener(this);
		findViewById(R.id.user_login_btn_qq).setOnClickListener(this);

		findViewById(R.id.user_login_btn_clean_account).setOnClickListener(
				this);
		findViewById(R.id.user_login_btn_clean_psw).setOnClickListener(this);
		findViewById(R.id.user_login_btn_login).setOnClickListener(this);
		findViewById(R.id.user_login_btn_forget).setOnClickListener(this);
		findViewById(R.id.user_login_btn_register).setOnClickListener(this);
	}

	/**
	 * 查询本地保存账号密码
	 */
	private void initData() {
		Count count = AppUtils.getLocalCount(getApplicationContext());
		if (count != null) {
			etAccount.setText(count.account);
			etPsw.setText(count.psw);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topBar_backBtn:
		case R.id.user_login_btn_back_to_main_view:
			close();
			break;
		case R.id.user_login_btn_register: // 跳转到注册页面
			register();
			break;
		case R.id.user_login_btn_forget: // 跳转到忘记密码
			forget();
			break;
		case R.id.user_login_btn_clean_account: // 清空账号框
			etAccount.setText("");
			break;
		case R.id.user_login_btn_clean_psw: // 清空密码框
			etPsw.setText("");
			break;
		case R.id.user_login_btn_login: // 登陆按钮
			login();
			break;
		case R.id.user_login_btn_wechat: // 微信登陆
			loginType = weCharLogin;
			pfLogin = ShareSDK.getPlatform(ThirdLoginActivity.this,
					Wechat.NAME);
			if (!pfLogin.isClientValid()) {
				ToastUtil.showText(getApplicationContext(), "请先安装微信", 1000);
				return;
			}
			getStatusTip().showProgress();
			pfLogin.setPlatformActionListener(this); // 设置事件回调
			pfLogin.showUser(null);
			break;
		case R.id.user_login_btn_sina: // 微博登陆
			loginType = weiboLogin;
			pfLogin = ShareSDK.getPlatform(ThirdLoginActivity.this,
					SinaWeibo.NAME);
			if (!pfLogin.isClientValid()) {
				ToastUtil.showText(getApplicationContext(), "请先安装新浪微博", 1000);
				return;
			}
			getStatusTip().showProgress();
			pfLogin.setPlatformActionListener(this); // 设置事件回调
			pfLogin.showUser(null);
			break;
		case R.id.user_login_btn_qq: // qq登陆
			loginType = qqLogin;
			pfLogin = ShareSDK.getPlatform(ThirdLoginActivity.this, QQ.NAME);
			if (!pfLogin.isClientValid()) {
				ToastUtil.showText(getApplicationContext(), "请先安装腾讯QQ", 1000);
				return;
			}
			getStatusTip().showProgress();
			pfLogin.setPlatformActionListener(this); // 设置事件回调
			pfLogin.showUser(null);
			break;
		}
	}

    /**
     * 登录
     */
	private void login() {
		if (!AppUtils.validatePhoneNumber(getApplicationContext(), etAccount
				.getText().toString().trim())) {
			return;
		}

		if (!AppUtils.validatePassword(getApplicationContext(), etPsw.getText()
				.toString().trim())) {
			return;
		}
		
		String url = String.format(ApiUrls.selfLoginUrl);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", etAccount.getText().toString());
		params.put("password", etPsw.getText().toString());

		HttpUtil.postWithParams(url, params, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showProgress();
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase mInterfaceResponseBase = null;
				try {
					Gson gson = new GsonBuilder().create();
					mInterfaceResponseBase = gson.fromJson(response,
							InterfaceResponseBase.class);
				} catch (Exception e) {
					// 解析失败
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
					return;
				}
				if (mInterfaceResponseBase == null) {
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
					return;
				}
				if (!"0".equals(mInterfaceResponseBase.errcode)) {
					ToastUtil.showText(getApplicationContext(),
							mInterfaceResponseBase.errmsg, 1000);
					return;
				}
				if ("0".endsWith(mInterfaceResponseBase.state)) {
					ToastUtil.showText(getApplicationContext(),
							mInterfaceResponseBase.errmsg, 1000);
					return;
				}

				UserRegisterResponseModel response1 = null;
				// 服务器成功返回
				try {
					Gson gson = new GsonBuilder().create();
					response1 = gson.fromJson(response,
							UserRegisterResponseModel.class);
					if (response1 == null) {
						return;
					}
				} catch (Exception e) {
					// 解析失败
					ToastUtil.showResToastDuration(getApplicationContext(), R.string.json_parse_error, 1000);
					return;
				}
				// 本地保存用户数据
				initUserInfo(response1.res);
				// 发送登录完成事件
				onUserLoginEvent onUserLoginEvent = new onUserLoginEvent();
				onUserLoginEvent.isLogin = true; 
				onUserLoginEvent.loginSource = ThiredLoginSource;
				EventBus.getDefault().post(onUserLoginEvent);
				//发送话题变更事件
				onTopicChangedEvent mOnTopicChangedEvent = new onTopicChangedEvent();
				mOnTopicChangedEvent.IsReleaseReply_sum = false;
				EventBus.getDefault().post(mOnTopicChangedEvent);
				// 登录成功提示
				ToastUtil.showText(getApplicationContext(), "登录成功", 1000);
				if ("0".equals(response1.res.is_complete)) { // 无 需要完善资料
					close();
				} else {
					Intent intent = new Intent(ThirdLoginActivity.this,
							UserCompletePersonalInfoActivity.class);
					intent.putExtra("flag", "create");
					intent.putExtra("user_id", mUserInfo.user_id);
					intent.putExtra("type", mUserInfo.type);
					startActivity(intent);
					close();
				}
				AppUtils.postCredentials(getApplicationContext(), etAccount.getText().toString(), etPsw.getText().toString());	
				initPush();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideProgress();
			}
		});

	}

	/**
	 * 第三方账号登录
	 */
	final void login(PlatformDb db) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opentoken", String.valueOf(db.getToken()));
		params.put("opentotime", String.valueOf(db.getExpiresTime()));
		params.put("opentype", String.valueOf(loginType));
		params.put("openuname", db.getUserName());
		if (loginType == qqLogin) {
			params.put("openpic", AppUtils.normalizeScore(db.getUserIcon()));
		} else {
			params.put("openpic", db.getUserIcon());
		}
		// 微信登录优先使用unionid
		if (loginType == weCharLogin && !TextUtils.isEmpty(unionid)) {
			params.put("openid", unionid);
		} else {
			params.put("openid", String.valueOf(db.getUserId()));
		}

		HttpUtil.postWithParams(ApiUrls.thirdLoginUrl, params, new RequestCallback() {
			@Override
			public void onStart() {
				getStatusTip().showProgress();
				isLoading = true;
			}

			@Override
			public void onResponse(String result) {
				try {
					response = gson.fromJson(result, LoginResponseModel.class);
				} catch (Exception e) {
					return;
				}
				if (response != null) {
					// 本地保存用户数据
					initUserInfo(response.res);
					// 发送登录完成事件
					onUserLoginEvent onUserLoginEvent = new onUserLoginEvent();
					onUserLoginEvent.isLogin = true;
					onUserLoginEvent.loginSource = ThiredLoginSource;
					EventBus.getDefault().post(onUserLoginEvent);
					onTopicChangedEvent mOnTopicChangedEvent = new onTopicChangedEvent();
					mOnTopicChangedEvent.IsReleaseReply_sum = false;
					EventBus.getDefault().post(mOnTopicChangedEvent);
					if ("0".equals(response.res.is_complete)) { // 无 需要完善资料
						close();
					} else {
						Intent intent = new Intent(ThirdLoginActivity.this,
								UserCompletePersonalInfoActivity.class);
						intent.putExtra("flag", "three");
						intent.putExtra("user_id", mUserInfo.user_id);
						intent.putExtra("type", mUserInfo.type);
						startActivity(intent);
						close();
					}
					initPush();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showResToastDuration(getApplicationContext(), R.string.server_error, 1000);
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideProgress();
				isLoading = false;
			}
		});
	}
    /**
     * 注册
     */
	private void register() {
		startActivity(new Intent(this, UserRegisterActivity.class));
	}
    /**
     * 忘记密码
     */
	private void forget() {
		startActivity(new Intent(this, UserForgetPswActivity.class));
	}

	@Override
	public void onBackPressed() {
		getStatusTip().hideProgress();
		finish();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (pfLogin != null) {
			pfLogin.removeAccount();
		}
		getStatusTip().hideProgress();
		ToastUtil.showResToastDuration(getApplicationContext(),
				R.string.msg_cancel_wecahr_error, 1000);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		if (platform == null) {
			// 第三方登陆失败 platform返回是空 取消跳转界面
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.msg_login_wecahr_error, 1000);
		} else {
			if (platform.isValid()) {
				// 获取到用户id的情况下，才允许登录
				if (platform.getDb().getUserId() != null) {

					// 存一下unionid
					if (loginType == weCharLogin && res != null
							&& res.get("unionid") != null) {
						unionid = res.get("unionid").toString();
					}

					// 登录信息成功,发送成功消息
					Message m = Message.obtain();
					m.what = LoginOK;
					m.obj = platform.getDb();
					mThirdLoginHandler.sendMessage(m);
				}

			}

		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		getStatusTip().hideProgress();
		if (pfLogin != null) {
			pfLogin.removeAccount();
		}
		if (loginType == weCharLogin && t instanceof WechatClientNotExistException) {
			// 微信未安装，显示和点错按钮不一样的文字
			mThirdLoginHandler.sendEmptyMessage(LoginError_1);
		} else {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.msg_login_wecahr_error, 1000);
		}

	}

	private void initEventBus() {
		try {
			EventBus.getDefault().register(this, "onFinishPageEvent");
		} catch (Exception e) {
		}
	}


	/**
	 * 关闭界面
	 * 
	 * @param onFinishPageEvent
	 */
	public void onFinishPageEvent(onFinishPageEvent onFinishPageEvent) {
		if (onFinishPageEvent != null
				&& "ThirdLoginActivity".equals(onFinishPageEvent.finishPageName)) {
			finish();
		}
	}


	public void setResponse(String response) {
		try {
			this.response = gson.fromJson(response, LoginResponseModel.class);
		} catch (Exception e) {
			return;
		}

		if (this.response == null) {
			}
	}

}
