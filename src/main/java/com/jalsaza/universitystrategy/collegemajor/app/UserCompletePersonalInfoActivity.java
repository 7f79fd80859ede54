/*
 * Collects and submits a user's profile: nickname, province, subject stream, gender, grade,
 * birthday, signature and avatar. onCreate reads the launch extras and binds the views and
 * listeners. It then loads the user's current record, from the network or from the local interface
 * cache when offline, and fills the form according to the "flag" extra. It also prepares a GPS
 * lookup that turns a location fix into a province unless an address is already known. Pickers,
 * popups and the date dialog each set a label and a backing field (subtype, gender, grade,
 * selectAreaID), which initCompleteData validates and posts. The shared isLoading flag blocks a
 * second profile or face request while one is running, and saving with a cropped avatar uploads
 * the image first and posts the form only after that upload succeeds.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onFinishPageEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.UserBrushFaceResponsModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.ProvInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.util.ImageUploader;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.widget.GenderSelectListener;
import com.jalsaza.universitystrategy.collegemajor.widget.GenderSelectPopup;
import com.jalsaza.universitystrategy.collegemajor.widget.GradeSelectListener;
import com.jalsaza.universitystrategy.collegemajor.widget.GradeSelectPopup;
import com.jalsaza.universitystrategy.collegemajor.widget.HeaderSelectDialog;
import com.jalsaza.universitystrategy.collegemajor.widget.OnSelectPicListener;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.SubjectSelectListener;
import com.jalsaza.universitystrategy.collegemajor.widget.SubjectSelectPopup;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for clicks and for the subject, gender, grade and picture
 * popups, so every picker reports back through the OnSelect...Click methods below.
 */
public class UserCompletePersonalInfoActivity extends mBaseActivity implements
		View.OnClickListener, GenderSelectListener, GradeSelectListener, OnSelectPicListener,
		SubjectSelectListener {

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult. Camera and album
	 * results go to FLAG_CUT for cropping, and the CameraActivity result goes through
	 * FLAG_CAMERA_EDIT to FLAG_CAMERA_EDIT_CUT. FLAG_CAMERA_EDIT_CUT is also the value passed to
	 * setResult when profile completion finishes.
	 */
	private final int FLAG_CAMERA = 110;
	private final int FLAG_ALBUM = 120;
	private final int FLAG_CUT = 130;
	private final int FLAG_CAMERA_EDIT = 140;
	private final int FLAG_CAMERA_EDIT_CUT = 150;

	private RoundedImageView userHeader;

	/**
	 * Read from the "user_id" extra. When it is empty, initNetData and initCompleteData both
	 * return without sending any request or showing a toast.
	 */
	private String user_id;
	private String mType;
	private EditText etNickName;

	private TextView tvSelectArea;

	private TextView tvSubject;

	private TextView tvGender;

	private TextView tvGrade;

	TextView tvBirth;

	private TextView tvBack;

	private EditText etSignature;

	TextView tvRemainNumber;

	/**
	 * Read from the "flag" extra. "edit" keeps the server's values, shows tags, signature and the
	 * back button, and allows the back key. Other values lead to the other branches of updataData.
	 */
	private String flag;
	private TextView tvTag1;
	private TextView tvTag2;
	private TextView tvTag3;
	private TextView tvTag4;
	private TextView tvTag5;
	private TextView tvTag6;
	private RelativeLayout rlTagContent;
	private RelativeLayout rlSignatureContent;
	private View vSignatureLine;

	MyLocation mLocation;

	private HeaderSelectDialog mSelectHeader = null;
	private String headerFilePath;
	/**
	 * An empty subtype, gender or grade means "not chosen yet", and initCompleteData refuses to
	 * submit while any of them is empty.
	 */
	private String subtype = ""; // 职业 1:文科；2：理科
	private String gender = "";
	private String grade = ""; // 1:高一；2；高二；3：高三
	/**
	 * True while a profile, face or location-independent user request is running. initNetData,
	 * initCompleteData and brushFace all return at once when it is set.
	 */
	boolean isLoading = false;
	/**
	 * Province id sent as prov_id. It starts at 11, is replaced by the GPS lookup, the area event
	 * or the server record, and is set to -1 when setEmptyMode clears the form. A value of -1
	 * blocks submission.
	 */
	private int selectAreaID = 11;

	static final int DATE_DIALOG_ID = 0;
	/**
	 * Seed values for the DatePickerDialog. init sets them to 1 January 1998, with the month
	 * zero-based as DatePicker expects. onDateSet overwrites them with the user's pick.
	 */
	int mYear;
	int mMonth;
	int mDay;
	
	/**
	 * Cropped avatar from the FLAG_CUT result. A non-null value makes Save upload it through
	 * uploadHeader before the form is posted.
	 */
	private Bitmap bitmap = null;

	private BMapManager mBMapMan = null;
	private String mStrKey = "YOUR_BAIDU_MAP_KEY";
	private LocationListener mLocationListener = null;
	/**
	 * True in edit mode from the start, or once a GPS lookup has produced a province. While it is
	 * true, onResume does not start location updates and the listener stops them.
	 */
	boolean isHaveAddress = false;

	private void init() {
		// 设置初始化日期
		mYear = 1998;
		mMonth = 0;
		mDay = 1;
	}

	/**
	 * Only builds the map manager and the listener; updates are requested in onResume, which runs
	 * after onCreate. Any exception from manager setup is swallowed, and every later call on
	 * mBMapMan sits inside its own try block.
	 */
	private void initGps() {
		if (!isHaveAddress) {
			try {

				mBMapMan = new BMapManager(this);
				mBMapMan.init(mStrKey, new MKGeneralListener() {
					@Override
					public void onGetNetworkState(int iError) {

						System.out.println("net error");
					}

					@Override
					public void onGetPermissionState(int iError) {
						if (iError == 300)
							System.out.println("key error");
					}
				});
			} catch (Exception e) {
			}

			mLocationListener = new LocationListener() {

				@Override
				public void onLocationChanged(Location loc) {

					if (loc != null) {

						// The province request is asynchronous, so more fixes can arrive after the
						// address is resolved. Each such fix unregisters the listener instead of
						// querying again.
						if (isHaveAddress) {
							stopGpsRequest();
							return;
						}
						// Latitude and longitude are turned into strings and placed into the
						// server's location URL format.
						String url = String.format(ApiUrls.userLocationUrlFormat, loc.getLatitude()+"",loc.getLongitude()+"");

						HttpUtil.getString(url, new RequestCallback() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
							}

							@Override
							public void onResponse(String response) {
								// The reply is parsed twice: first as the common envelope to check
								// errcode, then as ProvInfoResponseModel for the province. A parse
								// failure or a non-zero errcode is ignored. isHaveAddress then
								// stays false, so the next fix retries.
								InterfaceResponseBase base = null;
								try {
									base = HttpUtil.getGson().fromJson(
											response,
											InterfaceResponseBase.class);
								} catch (Exception e) {
									return;
								}
								// 0：正常返回。
								if (base != null && "0".equals(base.errcode)) {
									ProvInfoResponseModel model = null;
									try {
										model = HttpUtil.getGson().fromJson(
												response,
												ProvInfoResponseModel.class);

									} catch (Exception e6) {

										ToastUtil.showResToastDuration(
												getApplicationContext(),
												R.string.app_datajson_fail,
												1000);
										return;
									}
									mLocation = new MyLocation();
									mLocation.gps_prov_id = model.res.prov_id;
									mLocation.gps_prov_name = model.res.prov_name;
									// The flag is set before the form is updated so that any later
									// fix goes straight to stopGpsRequest.
									isHaveAddress = true;
									updateLocation();
								}
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onFinsh() {
							}
						});
					}
				}
			};
		}
	}

	/**
	 * Called from onPause and from the listener itself. It does nothing until initGps has created
	 * the listener, and errors from the map manager are swallowed.
	 */
	final void stopGpsRequest() {

		if (mLocationListener != null) {
			try {
				mBMapMan.getLocationManager().removeUpdates(mLocationListener);
				mBMapMan.stop();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the GPS province into the form only outside edit mode and only when the id is
	 * non-empty, so an edit session never loses the server's province. The id is parsed as a
	 * decimal integer into selectAreaID.
	 */
	final void updateLocation() {
		if (mLocation != null) {
			if (!"edit".equals(flag)) {
				if (!TextUtils.isEmpty(mLocation.gps_prov_id)) {
					tvSelectArea.setText(mLocation.gps_prov_name);
					selectAreaID = Integer.parseInt(mLocation.gps_prov_id);
				}
			}
		}
	}

	private void initListener() {
		findViewById(R.id.iv_recommend_header).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.rl_selectaddress).setOnClickListener(this);
		findViewById(R.id.rl_subject).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_grade).setOnClickListener(this);
		findViewById(R.id.rl_birth).setOnClickListener(this);
		userHeader.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		
		// Keeps the remaining-character hint in step with the 50-character limit that
		// initCompleteData enforces. For example, 12 characters typed gives "还可以添加38字", and an
		// empty field shows the "最多50个字" text instead.
		etSignature.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s.length() == 0) {
					tvRemainNumber.setText("最多50个字");
				} else {
					tvRemainNumber.setText("还可以添加" + (50 - s.length()) + "字");
				}
			}
		});
	}

	/**
	 * Must run before initListener and initData, since both touch these fields. initData can fill
	 * the views synchronously from the cache.
	 */
	private void initLayout() {

		tvTag1 = (TextView) this.findViewById(R.id.tv_tag1);
		tvTag2 = (TextView) this.findViewById(R.id.tv_tag2);
		tvTag3 = (TextView) this.findViewById(R.id.tv_tag3);
		tvTag4 = (TextView) this.findViewById(R.id.tv_tag4);
		tvTag5 = (TextView) this.findViewById(R.id.tv_tag5);
		tvTag6 = (TextView) this.findViewById(R.id.tv_tag6);

		tvBack = (TextView) findViewById(R.id.tv_back);
		tvSelectArea = (TextView) findViewById(R.id.tv_selectarea);
		tvSubject = (TextView) findViewById(R.id.tv_subject);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		tvGrade = (TextView) findViewById(R.id.tv_grade);
		tvBirth = (TextView) findViewById(R.id.tv_birth);
		tvRemainNumber = (TextView) this.findViewById(R.id.tv_remainnumber);
		etSignature = (EditText) this.findViewById(R.id.et_signature);
		etNickName = (EditText) findViewById(R.id.et_nickname);
		userHeader = (RoundedImageView) findViewById(R.id.iv_header);
		rlTagContent = (RelativeLayout) this.findViewById(R.id.rl_tagcontent);
		rlSignatureContent = (RelativeLayout) this
				.findViewById(R.id.rl_signaturecontent);
		vSignatureLine = this.findViewById(R.id.v_line);
	}

	private void initData() {
		initNetData(true);
	}

	/**
	 * Must run before initData and initGps: user_id is needed to build the request, and an "edit"
	 * flag marks the address as known so no GPS lookup is started.
	 */
	private void initIntentData() {

		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		user_id = intent.getStringExtra("user_id");
		mType = intent.getStringExtra("type");
		if ("edit".equals(flag)) {
			isHaveAddress = true;
		}else{
			isHaveAddress = false;
		}
	}

	/**
	 * Maps a grade id to its label and also rewrites the grade field. Unknown or null ids fall
	 * back to "高一" with grade "1". Example: "2" gives "高二" and grade "2"; "7" gives "高一" and grade
	 * "1".
	 */
	private CharSequence getGradeStr(String gradeId) {
		String str1 = "高一";
		grade = "1";
		if ("0".equals(gradeId)) {
			str1 = "其他";
			grade = "0";
		} else if ("1".equals(gradeId)) {
			str1 = "高一";
			grade = "1";
		} else if ("2".equals(gradeId)) {
			str1 = "高二";
			grade = "2";
		} else if ("3".equals(gradeId)) {
			str1 = "高三";
			grade = "3";
		}
		return str1;
	}

	/**
	 * Validates the form in order and stops at the first failure with a toast; every one of these
	 * checks uses the same string resource. isUpLoad is handed on to setCompleteResponse.
	 * isContinueLogin only decides whether onStart shows the loading indicator.
	 */
	final void initCompleteData(boolean isUpLoad,boolean isContinueLogin) {
		if (isLoading) {
			return;
		}

		if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 昵称不能为空。
			return;
		} else if (etNickName.getText().toString().trim().length() > 20) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 昵称长度最长为20个字符。
			return;
		} else if (TextUtils.isEmpty(tvSelectArea.getText().toString())) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 地区不能为空。
			return;
		} else if (selectAreaID == -1) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 地区不能为空。
			return;
		} else if (TextUtils.isEmpty(subtype)) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 文理科不能为空。
			return;
		} else if (TextUtils.isEmpty(gender)) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 性别不能为空。
			return;
		} else if (TextUtils.isEmpty(grade)) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 年级不能为空。
			return;
		} else if (TextUtils.isEmpty(tvBirth.getText().toString())) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);// 生日不能为空。
			return;
		}

		// A missing user id ends the save silently, after the field checks have passed.
		if (TextUtils.isEmpty(user_id)) {
			return;
		}

		// Token derived from the user id and sent as gkptoken; initNetData builds its read URL
		// with the same token.
		String sign = AppUtils.signUserId(user_id);

		// Uses the untrimmed length, while the value sent below is trimmed.
		if (etSignature.getText().toString().length() > 50) {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_signaturelength), 1000);// 个性签名的长度最长为50个字符。
			return;
		}

		// Signature and nickname are URL-encoded as UTF-8 before posting, and setEmptyMode decodes
		// the signature on load. Every Java platform must support UTF-8, so these catch branches
		// do not run in practice.
		String desc = "";
		try {
			desc = URLEncoder.encode(etSignature.getText().toString().trim(),
					"utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		String nickName = "";
		try {
			nickName = URLEncoder.encode(etNickName.getText().toString().trim(),
					"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Turns the birthday label into the four-digit MMDD form the server returns. For example,
		// "3月7日" becomes "0307".
		String birth_ = fomatBirth(tvBirth.getText().toString().trim());

		String url = String.format(ApiUrls.fullMyInfoUrl);

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("uid", user_id);
		hashMap.put("gkptoken", sign);
		hashMap.put("prov_id", String.valueOf(selectAreaID));
		hashMap.put("subtype", subtype);
		hashMap.put("gender", gender);
		hashMap.put("grade", grade);
		hashMap.put("birth", birth_);
		hashMap.put("signature", desc);
		hashMap.put("nickname", nickName);

		HttpUtil.postWithParams(url, hashMap, new RequestCallback() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				isLoading = false;
				getStatusTip().hideLoading();
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.app_request_fail, 1000);
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase base = null;
				try {
					base = gson.fromJson(response,
							InterfaceResponseBase.class);
					if (base == null || base == null) {
						return;
					}
				} catch (Exception e1) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.app_datajson_fail, 1000);
					return;
				}
				// The save succeeds only with errcode "0" and without the case of state "0" plus a
				// non-empty errmsg. State "0" with an empty errmsg still reaches
				// setCompleteResponse, which then shows model.errmsg itself.
				if ("0".equals(base.errcode)) {
					if("0".equals(base.state)&&!TextUtils.isEmpty(base.errmsg)){
						ToastUtil.showText(getApplicationContext(),
								base.errmsg, 1000);//显示服务器返回的错误。
					}else{
						try {
							setCompleteResponse(response,isUpLoad);
						} catch (Exception e) {
							ToastUtil.showResToastDuration(getApplicationContext(),
									R.string.app_datajson_exception, 1000);// 解析数据文件异常
						}
						try {
							// The reply is cached under the request URL, and a cache failure is
							// ignored so it never hides a successful save.
							AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(url,
									response);
						} catch (Exception e) {
						}
						return;
					}
				} else {
					ToastUtil.showText(getApplicationContext(),
							base.errmsg, 1000);
					return;
				}
			}

			@Override
			public void onStart() {
				// When isContinueLogin is set, a loading indicator is expected to be showing
				// already, so it is not shown a second time. onFinsh hides it either way.
				if(!isContinueLogin){
					getStatusTip().showLoading();
				}
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
			}
		});
	}

	/**
	 * Left-pads a one-character string with "0": "7" becomes "07", while "12" and "" come back
	 * unchanged.
	 */
	private static String getDoubleNumber(String str) {

		if (str.length() == 1) {
			str = "0" + str;
		}

		return str;
	}

	/**
	 * Drops everything up to the last "年", removes the final character when "日" is present, then
	 * splits on "月". Trace: "1998年3月7日" → "3月7日" → "3月7" → ["3","7"] → "0307". Without "月" the
	 * result is "".
	 */
	private String fomatBirth(String str) {

		if (str.contains("年")) {
			int index = str.lastIndexOf("年");
			str = str.substring(index + 1);
		}

		String month = "";
		String day = "";

		if (str.contains("日")) {
			str = str.substring(0, str.length() - 1);
		}

		if (str.contains("月")) {
			String[] arr = str.split("月");
			month = getDoubleNumber(arr[0]);
			day = getDoubleNumber(arr[1]);
		}

		return month + day;
	}

	/**
	 * State "0" shows the server message. Otherwise the returned user is stored through
	 * initUserInfo. When is_complete is "0", a login event is posted with loginSource parsed from
	 * the type, a finish event names ThirdLoginActivity, the result is set, and this screen
	 * closes. Any other is_complete shows a toast and keeps the page open.
	 */
	final void setCompleteResponse(final String response,boolean isContinueLogin) {
		UserRegisterResponseModel model = null;
		try {
			model = gson.fromJson(response,
					UserRegisterResponseModel.class);
			if (model == null) {
				return;
			}
		} catch (Exception e1) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.app_datajson_fail, 1000);
			return;
		}
		if ("0".equals(model.state)) {
			ToastUtil.showText(getApplicationContext(), model.errmsg, 1000);
		} else {
			initUserInfo(model.res);
			if ("0".equals(model.res.is_complete)) {
				onUserLoginEvent eventBusModel = new onUserLoginEvent();
				eventBusModel.isLogin = true;
				if(!TextUtils.isEmpty(model.res.type)){
					// An empty type leaves loginSource at its default; a non-numeric type would
					// throw from parseInt.
					eventBusModel.loginSource = Integer.parseInt(model.res.type);
				}
				EventBus.getDefault().post(eventBusModel);// 发出广播更新登录状态
				this.setResult(FLAG_CAMERA_EDIT_CUT);

				onFinishPageEvent eventBusModel_goal = new onFinishPageEvent();
				eventBusModel_goal.finishPageName = "ThirdLoginActivity";
				EventBus.getDefault().post(eventBusModel_goal);// 发出广播完成页面
				finish();
			} else {
				ToastUtil.showText(getApplicationContext(), getResources()
						.getString(R.string.app_loadingfaile), 1000);
			}
		}
	}

	/**
	 * In edit mode the server's user record is stored through initUserInfo; otherwise a blank
	 * UserInfoModel is stored. Either way the form is filled by updataData from the server model.
	 */
	final void setNetResponse(final String response, boolean isHeader) {
		UserRegisterResponseModel model = null;
		try {
			model = gson.fromJson(response,
					UserRegisterResponseModel.class);
			if (model == null) {
				return;
			}
		} catch (Exception e1) {
			ToastUtil.showResToastDuration(getApplicationContext(),
					R.string.app_datajson_fail, 1000);
			return;
		}
		if("edit".equals(flag)){
			initUserInfo(model.res);
		}else{
			initUserInfo(new UserInfoModel());
		}
		updataData(model);
	}

	/**
	 * Offline path. It reads the reply that initNetData saved under the same URL and runs it
	 * through the same parsing, without showing a loading indicator or touching isLoading.
	 */
	private void loadDataByCache(String urlstr, boolean isHeader) {
		String templete = AppDatabaseHelper.getInstance(getApplicationContext()).getInterfaceCache(urlstr);
		if (!TextUtils.isEmpty(templete)) {
			setNetResponse(templete, isHeader);
		}
	}

	// 从网络获取数据
	private void initNetData(final boolean isHeader) {

		if (isLoading) {
			return;
		}

		if (TextUtils.isEmpty(user_id)) {
			return;
		}

		String sign = AppUtils.signUserId(user_id);

		// The URL carries the signed token, so the log line rebuilds it with "***" in the token's
		// place.
		String urlstr = String.format(ApiUrls.myInfoUrlFormat, user_id, sign);
		// 日志中隐藏签名
		DebugLog.log("urlStr:" + String.format(ApiUrls.myInfoUrlFormat, user_id, "***"));
		// Without a network the cache is used and no request is made. With no cached reply the
		// form simply stays as laid out.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(urlstr, isHeader);
			return;
		}
		HttpUtil.getString(urlstr, new RequestCallback() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				getStatusTip().hideLoading();
				isLoading = false;
				ToastUtil.showResToastDuration(getApplicationContext(),
						R.string.app_request_fail, 1000);
			}

			@Override
			public void onResponse(String response) {
				InterfaceResponseBase base = null;
				try {
					base = gson.fromJson(response,
							InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.app_datajson_fail, 1000);
					return;
				}
				if (base == null) {
					ToastUtil.showResToastDuration(getApplicationContext(),
							R.string.app_datajson_fail, 1000);
					return;
				}
				if ("0".equals(base.errcode)) {
					try {
						// Exceptions thrown while filling the form, such as a non-numeric prov_id,
						// are caught here and reported as a parsing error. The response is still
						// cached afterwards.
						setNetResponse(response, isHeader);
					} catch (Exception e) {
						ToastUtil.showResToastDuration(getApplicationContext(),
								R.string.app_datajson_exception, 1000);// 解析数据文件异常
					}
					try {
						AppDatabaseHelper.getInstance(getApplicationContext()).saveInterfaceCache(urlstr,
								response);
					} catch (Exception e) {
					}
					return;
				} else {
					ToastUtil.showText(getApplicationContext(),
							base.errmsg, 1000);
					return;
				}
			}

			@Override
			public void onStart() {
				getStatusTip().showLoading();
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hideLoading();
				isLoading = false;
			}
		});
	}

	/**
	 * Chooses how to fill the form. With a null flag the tag and signature areas are hidden, and
	 * the form is cleared when type is "0". "edit" shows them and fills everything from the
	 * server. "three" hides them and uses setThreeMode. Any other flag hides them, clears or fills
	 * depending on type, and then always blanks the birthday.
	 */
	private void updataData(UserRegisterResponseModel model) {
		if (model.res == null) {
			return;
		}
		if (flag == null) {
			setShowTagAndSignatureMode(false);
			if ("0".equals(model.res.type)) {
				setEmptyMode(model,false);
			}
		} else if ("edit".equals(flag)) {
			setShowTagAndSignatureMode(true);
			setEmptyMode(model,true);// 编辑
		} else if ("three".equals(flag)) {
			setShowTagAndSignatureMode(false);
			setThreeMode(model,true);
		} else {
			setShowTagAndSignatureMode(false);
			if ("0".equals(model.res.type)) {
				setEmptyMode(model,false);
			}else{
				setEmptyMode(model,true);
			}
			tvBirth.setText("");
		}

	}

	/**
	 * Toggles only the tag area, leaving the signature area and the back button as set by
	 * setShowTagAndSignatureMode.
	 */
	private void setShowTagMode(boolean isTagMode) {
		if (isTagMode) {
			rlTagContent.setVisibility(View.VISIBLE);
		} else {
			rlTagContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Also hides the back button outside edit mode. onBackPressed blocks the back key there as
	 * well, so the only way off the page is a successful save.
	 */
	private void setShowTagAndSignatureMode(boolean isEnabled) {
		if (isEnabled) {
			rlTagContent.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			vSignatureLine.setVisibility(View.VISIBLE);
			rlSignatureContent.setVisibility(View.VISIBLE);
		} else {
			rlTagContent.setVisibility(View.GONE);
			tvBack.setVisibility(View.GONE);
			vSignatureLine.setVisibility(View.GONE);
			rlSignatureContent.setVisibility(View.GONE);
		}
	}

	/**
	 * With isLocalSave true, every field is filled from model.res. With false, every field is
	 * cleared and selectAreaID becomes -1, so saving is refused until the user picks an area.
	 */
	private void setEmptyMode(UserRegisterResponseModel model,boolean isLocalSave) {
		if(isLocalSave){
			String desc = "";
			try {
				if(!TextUtils.isEmpty(model.res.signature)){
					desc = URLDecoder.decode(
							model.res.signature.trim(), "utf-8");
				}
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			System.out.println(desc);
			etSignature.setText(AppUtils.buildEmojiString(this,desc));
			// The cursor goes to the end of the decoded text, measured before emoji conversion.
			etSignature.setSelection(desc.length());

			String nickName = model.res.nickname;
			etNickName.setText(nickName);
			int charsLenth = nickName.length();
			etNickName.setSelection(charsLenth);

			String prov_name = model.res.prov_name;
			// prov_id must be a decimal string; parseInt throws otherwise.
			selectAreaID = Integer.parseInt(model.res.prov_id);
			tvSelectArea.setText(prov_name);

			subtype = model.res.subtype;
			// "1" shows 文科, and any other value, including "2", shows 理科.
			tvSubject.setText(subtype.equals("1") ? "文科" : "理科");

			gender = model.res.gender;
			if (!TextUtils.isEmpty(gender)) {
				tvGender.setText(gender.equals("1") ? "男" : "女");
			} else {
				tvGender.setText("");
			}

			grade = model.res.grade;
			// getGradeStr also normalises grade, so a server grade outside "0" to "3" is replaced
			// by "1" before it can be resubmitted.
			tvGrade.setText(getGradeStr(grade));

			String birth = model.res.birth;

			// A four-character MMDD birthday becomes a label such as "0307" → "03月07日". fomatBirth
			// turns that label back into "0307", since two-digit parts are not padded again.
			if (birth.length() == 4) {
				tvBirth.setText(birth.substring(0, 2) + "月"
						+ birth.substring(2, 4) + "日");
			} else {
				tvBirth.setText("");
			}

			String avatar = model.res.avatar;
			if (!TextUtils.isEmpty(avatar)) {
				AppUtils.loadImageBanner(userHeader, avatar);
			}
			List<String> tagList = model.res.myface_tags;
			// Tags are shown only when exactly six arrive, one per view. Any other count, or a
			// null list, hides the tag area.
			if (tagList != null) {
				if (tagList.size() == 6) {
					setShowTagMode(true);
					tvTag1.setText(tagList.get(0));
					tvTag2.setText(tagList.get(1));
					tvTag3.setText(tagList.get(2));
					tvTag4.setText(tagList.get(3));
					tvTag5.setText(tagList.get(4));
					tvTag6.setText(tagList.get(5));
				} else {
					setShowTagMode(false);
				}
			} else {
				setShowTagMode(false);
			}
			String from_type = model.res.type;
			
		}else{
			etSignature.setText("");

			etNickName.setText("");
			selectAreaID = -1;
			tvSelectArea.setText("");

			subtype = "";
			tvSubject.setText("");

			gender = "";
			tvGender.setText("");

			grade = "";
			tvGrade.setText("");

			tvBirth.setText("");
		}

	}

	/**
	 * Keeps the server's nickname, gender and avatar, clears subject, grade and birthday, and
	 * leaves the area as set by GPS or the default. This forces the user to choose those three
	 * before saving.
	 */
	private void setThreeMode(UserRegisterResponseModel model,boolean isLocalSave) {
		String nickName = model.res.nickname;
		etNickName.setText(nickName);
		etNickName.setSelection(nickName.length());
		etNickName.setEnabled(true);

		subtype = "";
		tvSubject.setText("");

		gender = model.res.gender;
		if (!TextUtils.isEmpty(gender)) {
			tvGender.setText(gender.equals("1") ? "男" : "女");
		} else {
			tvGender.setText("");
		}

		grade = "";
		tvGrade.setText("");

		tvBirth.setText("");

		String avatar = model.res.avatar;
		if (!TextUtils.isEmpty(avatar)) {
			AppUtils.loadImageBanner(userHeader, avatar);
		}

	}

	@Override
	public void OnSelectGenderClick(int id) {
		// Only ids 1 and 0 are mapped; any other id leaves both the label and the gender field
		// unchanged.
		if (id == 1) {
			tvGender.setText("男");
			gender = "1";
		} else if (id == 0) {
			tvGender.setText("女");
			gender = "0";
		}
	}

	@Override
	public void OnSelectGradeClick(int id) {
		// Same ids and labels as getGradeStr; unknown ids change nothing here instead of falling
		// back.
		if (id == 0) {
			tvGrade.setText("其他");
			grade = "0";
		} else if (id == 1) {
			tvGrade.setText("高一");
			grade = "1";
		} else if (id == 2) {
			tvGrade.setText("高二");
			grade = "2";
		} else if (id == 3) {
			tvGrade.setText("高三");
			grade = "3";
		}
	}

	/**
	 * Id 0 opens the gallery, and its result is read back through the returned content URI. Id 1
	 * opens the camera with output set to a timestamped JPEG under external storage, creating the
	 * folder first. That path is kept in headerFilePath so the FLAG_CAMERA branch can find the
	 * photo.
	 */
	@Override
	public void OnSelectPicClick(int id) {
		switch (id) {
		case 0:
			String pathAlbum = Environment.getExternalStorageDirectory()
					.getPath() + "/gaokao/temp/";
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			File dir = new File(pathAlbum, "/temp.jpg"); // 指定文件路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dir));
			startActivityForResult(intent, FLAG_ALBUM); // 获取图库对象    
			break;
		case 1:
			Intent intentPhoto = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String path = Environment.getExternalStorageDirectory().toString() + "/gaokao/temp/";
			File file = new File(path);		
			File dir2;
			if(!file.exists()){//检查某个路径是否存在
				file.mkdirs();
			}
			dir2= new File(file,System.currentTimeMillis()+".jpg");
			headerFilePath = dir2.getPath();
			Uri uri = Uri.fromFile(dir2);
			intentPhoto.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intentPhoto, FLAG_CAMERA); // 获取相机 
			break;
		}
	}

	@Override
	public void OnSelectSubjectClick(int id) {
		// Only ids 1 and 2 are mapped; others leave the subject unchanged.
		if (id == 1) { // 文科
			tvSubject.setText("文科");
			subtype = "1";
		} else if (id == 2) {
			tvSubject.setText("理科");
			subtype = "2";
		}
	}

	protected void doCropPhoto(Bitmap bitmap) {
		Intent intent = getCropImageIntent(bitmap);
		startActivityForResult(intent, FLAG_CUT);
	}

	/**
	 * Builds a crop request carrying the bitmap itself, with a 1:1 aspect ratio and a 300 by 300
	 * output returned inline in the "data" extra.
	 */
	public static Intent getCropImageIntent(Bitmap bitmap) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("data", bitmap);
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {

		// resultCode is not checked; each branch instead checks for returned data or an existing
		// file. Cases that end with break fall through to super.onActivityResult, and cases that
		// return skip it.
		switch (requestCode) {
		case FLAG_CAMERA:
			if (!TextUtils.isEmpty(headerFilePath)) {
				File fileCameraEdit = new File(headerFilePath);
				if (fileCameraEdit.exists()) {
					try {
						// The rotation is read from the original file's EXIF data before decoding,
						// since the decoded bitmap carries none. The image is then scaled, turned
						// upright, re-saved as a thumbnail and sent to the cropper.
						int degree = AppUtils.getExifRotation(headerFilePath);
						Bitmap bitmap = AppUtils.decodeScaledBitmap(headerFilePath,
								300.0F);
						bitmap = AppUtils.rotateBitmap(degree, bitmap);
						
						AppUtils.saveBitmapToCache(getApplicationContext(), bitmap, "compressPicThum.jpg");
						
						String path = AppUtils.getExternalFilePath(getApplicationContext(),"compressPicThum.jpg");
						File file = new File(path);
						if (file.exists()) {
							startPhotoZoom(Uri.fromFile(file), FLAG_CUT);
							break;
						}
						// Reached when the re-saved thumbnail is missing; no cropper is started.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					break;
				}
			}
			return;
		case FLAG_ALBUM:
			if (imageReturnIntent != null) {
				try {
					Uri selectedImage = imageReturnIntent.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Resolves the picked image's content URI to a file path through the
					// MediaStore DATA column of the first row, then sends that file to the
					// cropper.
					Cursor cursor = managedQuery(selectedImage, filePathColumn,
							null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();

					String photoPath = cursor.getString(column_index);
					File file = new File(photoPath);
					startPhotoZoom(Uri.fromFile(file), FLAG_CUT);
					System.out.println(photoPath.toString());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				break;
			}
			return;
		case FLAG_CUT:
			if (imageReturnIntent != null) {
				try {
					Bundle extras = imageReturnIntent.getExtras();
					if (extras != null) {
						// Setting this field is what makes Save upload the avatar before posting
						// the form.
						bitmap = extras.getParcelable("data");
						if (bitmap != null) {
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							userHeader.setImageBitmap(bitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				break;
			}
			return;
		case FLAG_CAMERA_EDIT:
			if (imageReturnIntent != null) {
				try {
					// CameraActivity reports its photo as a file path in the "imgPath" extra; the
					// photo is cropped under FLAG_CAMERA_EDIT_CUT so the result goes to the face
					// upload.
					String myFaceUrl = imageReturnIntent.getStringExtra("imgPath");
					File fileEdit = new File(myFaceUrl);
					if (fileEdit.exists()) {
						startPhotoZoom(Uri.fromFile(fileEdit), FLAG_CAMERA_EDIT_CUT);
						break;
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				break;
			}
			return;
		case FLAG_CAMERA_EDIT_CUT:
			if (imageReturnIntent != null) {
				try {
					Bundle extras = imageReturnIntent.getExtras();
					if (extras != null) {
						Bitmap bitmap = extras.getParcelable("data");
						if (bitmap != null) {
							// The cropped face is written to header.jpg in the app's files and
							// uploaded by brushFace. That is the same file name uploadHeader
							// writes for the avatar.
							AppUtils.saveBitmapToCache(getApplicationContext(), bitmap, "header.jpg");
							String path = AppUtils.getExternalFilePath(getApplicationContext(), "header.jpg");
							brushFace(new File(path), path);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				break;
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
	}

	/**
	 * 刷脸图片上传与解析
	 */
	private void brushFace(final File file, final String myFaceUrl) {
		// Uploads the face image as the user id held in mUserInfo, not the user_id extra. Success
		// needs errcode "0", state "1" and a zero errcode in the detailed model. The tags are then
		// copied into the stored user info when it has a tag list, and passed with the description
		// and image path to the result screen, and this page closes.
		if (isLoading) {
			return;
		}
		if (file.exists()) {
			getStatusTip().showLoading();
			isLoading = true;
			String ofsurl = ApiUrls.changeFaceTagUrl;
			ImageUploader.uploadImage(this, mUserInfo.user_id,"1",file, ofsurl,
					new StringResulCallback() {

						@Override
						public void onStringResul(String response,
								boolean isSuccess) {
							// Reset first, so every outcome, success or failure, ends the busy
							// state and hides the indicator.
							isLoading = false;
							getStatusTip().hideLoading();
							InterfaceResponseBase base = null;
							try {
								base = gson.fromJson(response,
										InterfaceResponseBase.class);
							} catch (Exception e) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.app_datajson_fail, 1000);
								return;
							}
							if (base == null) {
								ToastUtil.showResToastDuration(
										getApplicationContext(),
										R.string.app_datajson_fail, 1000);
								return;
							}

							if ("0".equals(base.errcode)) {
								if ("1".equals(base.state)) {
									ToastUtil.showText(
											getApplicationContext(),
											"刷脸图片上传成功！", 1000);
									UserBrushFaceResponsModel model = null;
									try {
										model = gson.fromJson(response,UserBrushFaceResponsModel.class);
									} catch (Exception e) {
										ToastUtil.showResToastDuration(
												getApplicationContext(),
												R.string.app_datajson_fail, 1000);
										return;
									}
									
									if (!"0".equals(model.errcode)) {
										ToastUtil.showText(
												getApplicationContext(),
												base.errmsg, 1000);
										return;
									} else{
										ArrayList<String> myFaceTags = new ArrayList<String>();
										// When the server sends no tags, the result screen
										// receives an empty list rather than null.
										if(model.res.myface_tags!=null)
										{
											for (String tag : model.res.myface_tags) {
												myFaceTags.add(tag);
											}
											if(mUserInfo.myface_tags!=null){
												mUserInfo.myface_tags.clear();
												mUserInfo.myface_tags.addAll(model.res.myface_tags);
											}
										}
										Intent intent = new Intent(
												UserCompletePersonalInfoActivity.this,
												UserBrushFaceResultActivity.class);
										intent.putExtra("myface_desc", model.res.myface_desc);
										intent.putStringArrayListExtra(
												"myface_tags",
												myFaceTags);
										intent.putExtra("imgPath",
												myFaceUrl);
										startActivity(intent);
										finish();
									}
								} else {
									ToastUtil.showText(
											getApplicationContext(),
											"刷脸图片上传失败！", 1000);
									return;
								}
							} else {
								ToastUtil.showText(
										getApplicationContext(),
										base.errmsg, 1000);
								return;
							}
						}
					});
		}
	}

	/**
	 * The second parameter is used as the request code, so the cropped bitmap comes back to
	 * onActivityResult under that code in the "data" extra.
	 */
	public void startPhotoZoom(Uri uri,int resultCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, resultCode);
	}

	@Override
	public void onBackPressed() {
		// Outside edit mode the back key only shows a toast, so the page can be left only by a
		// successful save.
		if ("edit".equals(flag)) {
			super.onBackPressed();
		} else {
			ToastUtil.showText(getApplicationContext(), getResources()
					.getString(R.string.app_loadingfaile), 1000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_recommend_header:
			startActivityForResult(new Intent(this, CameraActivity.class),
					FLAG_CAMERA_EDIT);
			break;
		case R.id.tv_save:

			// With a cropped avatar pending, the upload runs first and its success callback posts
			// the form. Without one, the form is posted straight away.
			if (bitmap != null) {
				uploadHeader();
			}else{
				initCompleteData(true,false);
			}

			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.iv_header:
			// 设置用户头像
			mSelectHeader = new HeaderSelectDialog(this);
			mSelectHeader.setOnSelectPicListener(this);
			mSelectHeader.show();
			break;
		case R.id.rl_selectaddress:
			
			// When GPS has found a province, it is saved to preferences and the stored user info
			// before the area picker opens. The picker receives the current id, and its choice
			// returns through onSelectAreaChangedEvent, not as an activity result.
			if(mLocation != null){
				UserPreferences p = new UserPreferences(UserCompletePersonalInfoActivity.this);
				UserInfoModel modelUser = new UserInfoModel();
				modelUser.gps_prov_id = mLocation.gps_prov_id;
				modelUser.gps_prov_name = mLocation.gps_prov_name;
				p.saveUserInfo(modelUser);
				initUserInfo(modelUser);
			}
			Intent intent = new Intent(this, SelectAreaActivity.class);
			intent.putExtra(IndexActivity.SELECT_AREA_SELECTID, selectAreaID);
			startActivity(intent);
			break;
		case R.id.rl_subject:
			SubjectSelectPopup mSubjectPop = new SubjectSelectPopup(this);
			mSubjectPop.setListener(this);
			mSubjectPop.showAtLocation((View) findViewById(R.id.linear_content),
					Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_gender:
			GenderSelectPopup mGenderPop = new GenderSelectPopup(this);
			mGenderPop.setListener(this);
			mGenderPop.showAtLocation((View) findViewById(R.id.linear_content),
					Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_grade:
			GradeSelectPopup mGradePop = new GradeSelectPopup(this);
			mGradePop.setListener(this);
			mGradePop.showAtLocation((View) findViewById(R.id.linear_content),
					Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_birth:
			// showDialog goes through onCreateDialog, which builds the date picker from mYear,
			// mMonth and mDay.
			showDialog(DATE_DIALOG_ID);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(UserCompletePersonalInfoActivity.this,
					mDateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}
	/**
	 * 监听地区选择的变化。
	 * @param eventBusModel
	 */
	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent eventBusModel){
		// Subscribed by name in initEventBus. It replaces both the id sent on save and the label
		// that the non-empty area check reads.
		if(eventBusModel!=null)
		{
			selectAreaID =eventBusModel.areaID;
			tvSelectArea.setText(eventBusModel.areaName);
		}
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// The month is zero-based, hence the +1, and the year is stored but not shown. For
			// example, 7 March gives "3月7日", which fomatBirth later turns into "0307".
			tvBirth.setText((mMonth + 1) + "月" + mDay + "日");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the dates are seeded before any dialog, the extras are read before the
		// data load, and the views exist before the listeners and data fill use them. GPS setup
		// comes last, and location updates start in onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_completepersonalinfo);
		init();
		initEventBus();
		initIntentData();		
		initLayout();
		initListener();
		initData();
		initGps();
	}

	private void initEventBus() {
		try{
			// Registers this activity for events using the handler method named
			// "onSelectAreaChangedEvent"; a failure to register is ignored.
			EventBus.getDefault().register(this,"onSelectAreaChangedEvent");
		}catch(Exception e){
			
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the shared request queue held by HttpUtil when this page is destroyed.
		HttpUtil.resetRequestQueue();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// Location updates run only while the page is visible. onResume starts them again if no
		// address has been found yet.
		stopGpsRequest();
		super.onPause();
	}
	@Override
	public void onResume() {
		// Both conditions are needed: no address yet, and initGps has created the listener.
		if (!isHaveAddress&&mLocationListener != null) {
			try {
				mBMapMan.getLocationManager().requestLocationUpdates(
						mLocationListener);
				mBMapMan.start();
			} catch (Exception e) {
			}
		}
		super.onResume();
	}

	/**
	 * Holds the province resolved from GPS; it is created only after a successful lookup.
	 */
	class MyLocation {
		public String gps_prov_id;
		public String gps_prov_name;
	}
	/**
	 * Saves the cropped bitmap to header.jpg and uploads it, flagged "1" unless the flag is
	 * "edit", which sends "0". It returns silently, before showing any indicator, when there is no
	 * bitmap or the file is missing. Only a successful upload with errcode "0" and state "1" goes
	 * on to initCompleteData; every other outcome hides the indicator and shows a toast. isLoading
	 * is not touched during the upload.
	 */
	private void uploadHeader()
	{
		if(bitmap==null){
			return;
		}
		
		AppUtils.saveBitmapToCache(getApplicationContext(), bitmap, "header.jpg");
		String path = AppUtils.getExternalFilePath(getApplicationContext(), "header.jpg");
		
		if(TextUtils.isEmpty(path)){
			return;
		}
		
		File file = new File(path);
		if (!file.exists()) {
			return;
		}

		String ofsurl = ApiUrls.avatarUploadUrl;

		boolean isRegist = true;
		if(flag!=null){
			if ("edit".equals(flag)) {
				isRegist =false;
			}
		}
		
		getStatusTip().showLoading();
		ImageUploader.uploadImage(this, user_id, isRegist?"1":"0", file, ofsurl,
				new StringResulCallback() {
					@Override
					public void onStringResul(String response, boolean isSuccess) {
						if(isSuccess){
							InterfaceResponseBase base = null;
							try {
								base = gson.fromJson(response, InterfaceResponseBase.class);
							} catch (Exception e1) {
								getStatusTip().hideLoading();
								ToastUtil.showResToastDuration(getApplicationContext(),
										R.string.app_datajson_fail, 1000);
								return;
							}
							if (base == null) {
								getStatusTip().hideLoading();
								ToastUtil.showResToastDuration(getApplicationContext(),
										R.string.app_datajson_fail, 1000);
								return;
							}
							if ("0".equals(base.errcode)) {
								if ("1".equals(base.state)) { // 成功
									ToastUtil.showText(getApplicationContext(), "修改用户头像成功", 1000);
									// The profile is submitted only after the avatar upload
									// succeeds. The upload's loading indicator is hidden first,
									// and the profile request shows its own.
									getStatusTip().hideLoading();
									initCompleteData(true,false);
								} else {
									getStatusTip().hideLoading();
									ToastUtil.showText(getApplicationContext(), "修改用户头像失败", 1000);
								}
							} else {
								getStatusTip().hideLoading();
								ToastUtil.showText(getApplicationContext(), base.errmsg, 1000);
							}
						}else{
							getStatusTip().hideLoading();
							ToastUtil.showText(getApplicationContext(), "修改用户头像失败", 1000);
						}
						
					}
				});
	}
}
