/*
 * Renders the profile screen from mUserInfo: counts, name, province, subtype, gender and ivXingzuo
 * images, avatar and up to three medals, or guest placeholders when user_id is empty. onCreate
 * binds views, wires clicks, registers EventBus handlers, starts CalculateSizeTask, paints local
 * data, then requests fresh data from the network, or from the stored interface cache when
 * offline. Fresh JSON flows through setResponse into initUserInfo and initLocalUserInfo, and then
 * an onUserLoginEvent is posted that this activity also receives. Most click targets need a
 * user_id and otherwise open a login popup; isLoading and isLoadingUserInfo block overlapping
 * requests.
 */
package com.jalsaza.universitystrategy.collegemajor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserMedalInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onRefreshSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSignSchoolEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.LoginResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserInfoResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;
import com.jalsaza.universitystrategy.collegemajor.widget.RoundedImageView;
import com.jalsaza.universitystrategy.collegemajor.widget.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class MyActivity extends mBaseActivity implements View.OnClickListener,
        IIndexViewPagerInitData {

    private RoundedImageView riStudentIcon;
    private TextView tvOpenuname, tvProv_name, tvSubtype, areaSubLine;
    private TextView tvMySchoolListCounts;
    private TextView numMyMajor, numGoldBrick, muQuestionCount, tvVouchers;
    private ImageView ivXingzuo, ivGender;
    private UserInfoResponseModel response;
    private LinearLayout llMyMedalContent;
    private ImageView ivMedal1, ivMedal2, ivMedal3;

    /**
     * isLoading is set in onStart and cleared in onFinsh or onErrorResponse of the login and
     * logout requests, so loadInterFaceUserInfo returns early while one is in flight.
     * isLoadingUserInfo plays the same role for initNetUerInfoData.
     */
    boolean isLoading = false;
    boolean isLoadingUserInfo = false;
    private int ExitLogin = 1;

    /**
     * Order matters here. initLayout must bind the view fields before initLocalUserInfo writes to
     * them. initEventBus runs before initNetUerInfoData so that the onUserLoginEvent posted by
     * setResponse, possibly at once from the offline cache path, reaches this activity's handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        initLayout();
        initListener();
        initEventBus();
        new CalculateSizeTask(this).execute("");
        initLocalUserInfo();
        initNetUerInfoData();
    }

    @Override
    protected void onDestroy() {
        // Memory-cached bitmaps are dropped when the screen goes away. Any exception is printed
        // and swallowed so that super.onDestroy still runs.
        try {
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    private View loadingView = null;

    /**
     * Each call registers this activity under one of the handler method names declared below. If
     * any call throws, the catch skips every registration after it without reporting.
     */
    private void initEventBus() {
        try {
            EventBus.getDefault().register(this, "onUserLoginEvent");
            EventBus.getDefault().register(this, "onChangeUserInfoEvent");
            EventBus.getDefault().register(this, "onSignSchoolEvent");
            EventBus.getDefault().register(this, "onSlidingMenuOpendEvent");
            EventBus.getDefault().register(this, "onChangeUserMedalInfoEvent");
            EventBus.getDefault().register(this, "onRefreshSlidingMenuEvent");

        } catch (Exception ex) {
        }
    }

    /**
     * Binds the view fields that the paint methods write to. areaSubLine starts invisible, and
     * only initLocalUserInfo shows it, for a signed-in user.
     */
    private void initLayout() {
        llMyMedalContent = (LinearLayout) findViewById(R.id.llMyMedalContent);
        riStudentIcon = (RoundedImageView) findViewById(R.id.iv_head);
        tvOpenuname = (TextView) findViewById(R.id.user_nearby_nickname);
        tvProv_name = (TextView) findViewById(R.id.main_tv_user);
        tvSubtype = (TextView) findViewById(R.id.ivSubtype);
        areaSubLine = (TextView) findViewById(R.id.areaSubLine);
        areaSubLine.setVisibility(View.INVISIBLE);
        tvMySchoolListCounts = (TextView) findViewById(R.id.me_collect_uni_number);
        tvVouchers = (TextView) findViewById(R.id.me_vouchers);
        muQuestionCount = (TextView) findViewById(R.id.me_collect_question_number);
        numMyMajor = (TextView) findViewById(R.id.me_MyMajor_number);
        numGoldBrick = (TextView) findViewById(R.id.me_collect_gold_number);
        ivMedal1 = (ImageView) findViewById(R.id.ivMedal1);
        ivMedal2 = (ImageView) findViewById(R.id.ivMedal2);
        ivMedal3 = (ImageView) findViewById(R.id.ivMedal3);
        ivGender = (ImageView) findViewById(R.id.ivGender);
        ivXingzuo = (ImageView) findViewById(R.id.ivXingzuo);
    }

    /**
     * Every view registered here is dispatched by id in onClick. The head image, nickname and
     * province share one branch there, as do the two settings views.
     */
    private void initListener() {
        findViewById(R.id.iv_head).setOnClickListener(this);
        findViewById(R.id.user_nearby_nickname).setOnClickListener(this);
        findViewById(R.id.main_tv_user).setOnClickListener(this);
        findViewById(R.id.me_forecast_layout).setOnClickListener(this);
        findViewById(R.id.btnView).setOnClickListener(this);
        findViewById(R.id.btnvouchers).setOnClickListener(this);
        findViewById(R.id.btnScollView).setOnClickListener(this);
        findViewById(R.id.me_tv_setting).setOnClickListener(this);
        findViewById(R.id.me_iv_setting).setOnClickListener(this);
        findViewById(R.id.ivMyMajor).setOnClickListener(this);
        findViewById(R.id.llMyMedalContent).setOnClickListener(this);
        findViewById(R.id.btnMySafeCenter).setOnClickListener(this);
        findViewById(R.id.btnMyAcademicInformation).setOnClickListener(this);
    }

    // 初始化用户信息
    final void initLocalUserInfo() {
        // An empty user_id means a guest, so setExitStyle(false) blanks the counts and shows
        // placeholders. Otherwise every field is painted from mUserInfo inside one try. An
        // exception partway, such as a null subtype or gender, stops painting at that view and is
        // only printed.
        if (TextUtils.isEmpty(mUserInfo.user_id)) {
            setExitStyle(false);
        } else {
            setExitStyle(true);
            try {
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    setDefaultUserInfo();
                    return;
                }
                // Only the voucher count gets the "张" suffix; the other counts are set as the raw
                // strings.
                tvVouchers.setText(mUserInfo.mychit_num + "张");
                tvMySchoolListCounts.setText(mUserInfo.myfocus_num);
                muQuestionCount.setText(mUserInfo.mycollection_num);
                numMyMajor.setText(mUserInfo.mymajor_num);
                numGoldBrick.setText(mUserInfo.mygold_num);
                tvOpenuname.setText(mUserInfo.openuname);
                // nickname is written after openuname, so the nickname is what stays displayed.
                tvOpenuname.setText(mUserInfo.nickname);
                tvProv_name.setText(mUserInfo.prov_name);
                tvSubtype.setVisibility(View.VISIBLE);
                areaSubLine.setVisibility(View.VISIBLE);
                // A subtype of "1" shows 文 and any other value shows 理. A gender of "1" picks
                // male_icon and any other value picks female_icon.
                tvSubtype.setText(mUserInfo.subtype.equals("1") ? "文" : "理");
                ivGender.setImageResource(mUserInfo.gender.equals("1") ? R.drawable.male_icon
                        : R.drawable.female_icon);
                ivGender.setVisibility(View.VISIBLE);
                // Cancelling first keeps an earlier, still pending avatar request from landing on
                // the view after this one.
                ImageLoader.getInstance().cancelDisplayTask(riStudentIcon);
                // default_icon covers loading, an empty avatar URL and a failed load. RGB_565
                // stores two bytes per pixel instead of four.
                DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(
                                R.drawable.default_icon)
                        .showImageForEmptyUri(
                                R.drawable.default_icon)
                        .showImageOnFail(
                                R.drawable.default_icon).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance()
                        .displayImage(mUserInfo.avatar,
                                this.riStudentIcon, mOptions);
                // ivXingzuo is shown even when xingzuo_id is null, and in that case it keeps
                // whatever image it last had.
                ivXingzuo.setVisibility(View.VISIBLE);
                if (mUserInfo.xingzuo_id != null) {
                    AppUtils.loadFormattedImage(ivXingzuo, mUserInfo.xingzuo_id);
                }
                setMedal(mUserInfo.mymedal_list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips when a user-info request is already running or when there is no user_id to sign.
     */
    private void initNetUerInfoData() {
        if (isLoadingUserInfo)
            return;
        String userid = mUserInfo.user_id;
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        // The URL carries the user id plus a key that AppUtils.signUserId derives from it. The
        // same URL is also the lookup key for the offline cache.
        String keyStr = AppUtils.signUserId(userid);
        String strUrl = String.format(ApiUrls.myInfoUrlFormat, userid, keyStr);
        if (!AppUtils.isNetworkConnected(getApplicationContext())) {
            loadDataByCache(strUrl);
        } else {
            HttpUtil.getString(strUrl, new RequestCallback() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    isLoadingUserInfo = false;
                }

                @Override
                public void onResponse(String s) {
                    // The body is first read as InterfaceResponseBase only to check its status.
                    // Unparseable JSON, a null result, a non-"0" errcode, or an errmsg equal to
                    // no_interface_return_text all return without touching the views. Only the
                    // remaining case goes on to setResponse, which parses the same string again as
                    // UserRegisterResponseModel.
                    InterfaceResponseBase resposen = null;
                    try {
                        resposen = gson.fromJson(s, InterfaceResponseBase.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (resposen != null) {
                        if ("0".equals(resposen.errcode)) {
                            if (getResources().getString(
                                    R.string.no_interface_return_text).equals(
                                    resposen.errmsg))
                                return;// 没有返回数据
                            try {
                                setResponse(s);
                            } catch (Exception e) {
                                // A failure inside setResponse clears the flag here; in the normal
                                // path onFinsh clears it.
                                isLoadingUserInfo = false;
                            }

                        } else
                            return;
                    } else
                        return;
                }

                // onStart sets the guard; onFinsh dismisses the status tip and clears the guard.
                @Override
                public void onStart() {
                    isLoadingUserInfo = true;
                }

                @Override
                public void onFinsh() {
                    getStatusTip().dismiss();
                    isLoadingUserInfo = false;
                }
            });
        }
    }

    private void loadDataByCache(String url) {
        // Reads the cached body stored under this URL. An empty or missing entry leaves the screen
        // as initLocalUserInfo painted it.
        String cachDataStr = AppDatabaseHelper.getInstance(
                getApplicationContext()).getInterfaceCache(url);
        if (!TextUtils.isEmpty(cachDataStr)) {
            setResponse(cachDataStr);
        }
    }

    /**
     * Only logs the user id when response is null; with a non-null response it does nothing.
     */
    @Override
    public void InitIndexData(int position) {
        if (response == null) {
            DebugLog.log("mUserInfo.user_id:" + mUserInfo.user_id);
            return;
        }

    }

    /**
     * Logs in again by posting the stored third-party fields (opentoken, opentotime, openid,
     * opentype, openuname, openpic) to thirdLoginUrl. A guest is reset to placeholders without any
     * request.
     */
    private void loadInterFaceUserInfo() {
        if (isLoading) {
            return;
        }
        if (TextUtils.isEmpty(mUserInfo.user_id)) {
            setExitStyle(false);
            return;
        } else {
            if (!TextUtils.isEmpty(mUserInfo.user_id)) {
                setExitStyle(true);
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("opentoken", mUserInfo.opentoken);
            map.put("opentotime", mUserInfo.opentotime);
            map.put("openid", mUserInfo.openid);
            map.put("opentype", mUserInfo.opentype);
            map.put("openuname", mUserInfo.openuname);
            map.put("openpic", mUserInfo.openpic);
            HttpUtil.postWithParams(ApiUrls.thirdLoginUrl, map,
                    new RequestCallback() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            isLoading = false;
                            ToastUtil.showResToastDuration(
                                    getApplicationContext(),
                                    R.string.Request_Error_Msg, 1000);
                        }

                        @Override
                        public void onResponse(String s) {
                            LoginResponseModel resposen = null;
                            try {
                                resposen = gson.fromJson(s,
                                        LoginResponseModel.class);
                                if (resposen == null)
                                    return;
                            } catch (Exception e) {
                                return;
                            }
                            // On a parsed response, the returned res replaces the stored user
                            // through initUserInfo and the screen is repainted. Unlike
                            // setResponse, no onUserLoginEvent is posted here.
                            initUserInfo(resposen.res);
                            initLocalUserInfo();
                        }

                        @Override
                        public void onStart() {
                            // Shows the status tip and sets isLoading; onFinsh undoes both.
                            getStatusTip().show();
                            isLoading = true;
                        }

                        @Override
                        public void onFinsh() {
                            getStatusTip().dismiss();
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * Guest state: a placeholder name and the "现在登录" prompt, with subtype, gender and ivXingzuo
     * hidden. areaSubLine is made invisible so its row keeps its space, and the avatar is reset to
     * the default.
     */
    private void setDefaultUserInfo() {
        tvOpenuname.setText("游客");
        tvProv_name.setText("现在登录");
        tvSubtype.setVisibility(View.GONE);
        areaSubLine.setVisibility(View.INVISIBLE);
        ivGender.setVisibility(View.GONE);
        ivXingzuo.setVisibility(View.GONE);
        riStudentIcon.setImageResource(R.drawable.default_icon);
    }

    /**
     * A null list hides the medal row, while a non-null list shows it even when empty. The three
     * icons are reset to wear_medal_default_icon and hidden. Then each of the first three medals
     * loads ossImageBaseUrl + img into its slot and shows it; later entries are ignored. For a
     * list of two medals, ivMedal1 and ivMedal2 show and ivMedal3 stays gone.
     */
    private void setMedal(List<MedalModel> mymedal_list) {
        if (mymedal_list == null) {
            llMyMedalContent.setVisibility(View.GONE);
            return;
        } else {
            llMyMedalContent.setVisibility(View.VISIBLE);
            ivMedal1.setImageResource(R.drawable.wear_medal_default_icon);
            ivMedal2.setImageResource(R.drawable.wear_medal_default_icon);
            ivMedal3.setImageResource(R.drawable.wear_medal_default_icon);
            ivMedal1.setVisibility(View.GONE);
            ivMedal2.setVisibility(View.GONE);
            ivMedal3.setVisibility(View.GONE);
            for (int i = 0; i < mymedal_list.size(); i++) {
                MedalModel medal = mymedal_list.get(i);
                if (i == 0) {
                    String ImgUrl = ApiUrls.ossImageBaseUrl
                            + medal.img;
                    AppUtils.loadImageDefault(ivMedal1, ImgUrl);
                    ivMedal1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    String ImgUrl = ApiUrls.ossImageBaseUrl
                            + medal.img;
                    AppUtils.loadImageDefault(ivMedal2, ImgUrl);
                    ivMedal2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    String ImgUrl = ApiUrls.ossImageBaseUrl
                            + medal.img;
                    AppUtils.loadImageDefault(ivMedal3, ImgUrl);
                    ivMedal3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shared by the network and offline-cache paths. A null parse result returns silently, while a
     * parse exception shows Load_Data_Error_Msg.
     */
    final void setResponse(String s) {
        UserRegisterResponseModel resposen = null;
        try {
            resposen = gson.fromJson(s, UserRegisterResponseModel.class);
            if (resposen == null)
                return;
        } catch (Exception e) {
            ToastUtil.showResToastDuration(getApplicationContext(),
                    R.string.Load_Data_Error_Msg, 1000);
            return;
        }
        // Stores res as the current user, repaints, then posts onUserLoginEvent with isLogin
        // matching whether user_id is now set. This activity's own onUserLoginEvent handler
        // receives it and repaints again when logged in.
        initUserInfo(resposen.res);
        initLocalUserInfo();// 加载本地信息
        if (!TextUtils.isEmpty(mUserInfo.user_id)) {
            onUserLoginEvent result = new onUserLoginEvent();
            result.isLogin = true;
            EventBus.getDefault().post(result);
        } else {
            onUserLoginEvent result = new onUserLoginEvent();
            result.isLogin = false;
            EventBus.getDefault().post(result);
        }
    }

    /**
     * When user_id is empty, each branch that needs an account shows the login popup centred on
     * llMyIndexContainer and returns. Otherwise the branch records an analytics event where one is
     * named and picks the target screen. The single startActivity at the end runs only when a
     * branch set startIntent, so unmatched ids do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent startIntent = null;
        switch (v.getId()) {
            case R.id.llMyMedalContent:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "my_medal");
                startIntent = new Intent(this, UserCenterMedalActivity.class);
                break;
            case R.id.ivMyMajor:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    startIntent = new Intent(this, UserMyMajorActivity.class);
                }
                break;
            case R.id.btnView:
            case R.id.llMySchoolList:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "my_uni");
                    startIntent = new Intent(this, MySchoolListActivity.class);
                }
                break;
            case R.id.btnScollView:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "my_money");
                    startIntent = new Intent(this, UserMyGoldBrickActivity.class);
                }
                break;
            case R.id.btnvouchers:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    // The voucher page URL is built from cashUrlFormat with the user id and the
                    // MD5 hex of the user id followed by a fixed suffix. BrowserActivity receives
                    // it in the BROWSER_URL_INFO extra.
                    String requestUrl = String.format(ApiUrls.cashUrlFormat,
                            mUserInfo.user_id, AppUtils.md5Hex(mUserInfo.user_id
                                    + "SIGN_SALT_PLACEHOLDER"));
                    startIntent = new Intent(this, BrowserActivity.class);
                    startIntent.putExtra("BROWSER_URL_INFO",
                            requestUrl);
                }
                break;
            case R.id.btnMyAcademicInformation:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "my_phone");
                    startIntent = new Intent(this, UserBindPhoneActivity.class);
                }
                break;
            case R.id.btnMySafeCenter:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    MobclickAgent.onEvent(getApplicationContext(), "my_tag");
                    startIntent = new Intent(this, UserBrushFaceActivity.class);
                }
                break;
            case R.id.me_forecast_layout:
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    PopupWindow pw = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    pw.showAtLocation((View) findViewById(R.id.llMyIndexContainer),
                            Gravity.CENTER, 0, 0);
                    pw.update();
                    return;
                } else {
                    MobclickAgent.onEvent(getApplicationContext(),
                            "my_exercise");
                    startIntent = new Intent(this,
                            ForecastMyQuestionActivity.class);
                }
                break;
            case R.id.iv_head:
            case R.id.user_nearby_nickname:
            case R.id.main_tv_user:
                // A guest tapping the head, nickname or province goes straight to
                // ThirdLoginActivity with the source flag, not to the popup. A signed-in user
                // opens CommunityUserCenterActivity.
                if (getUserInfo() == null)
                    return;
                if (TextUtils.isEmpty(mUserInfo.user_id)) {
                    Intent intent = new Intent(this, ThirdLoginActivity.class);
                    intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag,
                            ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(mUserInfo.user_id)) {
                    MobclickAgent.onEvent(getApplicationContext(),
                            "homepage");
                    startIntent = new Intent(this, CommunityUserCenterActivity.class);
                }
                break;
            // Settings is the only target here that opens without a user_id check.
            case R.id.me_iv_setting:
            case R.id.me_tv_setting:
                startIntent = new Intent(this, UserSettingActivity.class);
                break;
        }
        if (null != startIntent) {
            startActivity(startIntent);
        }
    }

    /**
     * When isLogin is true, the screen is repainted only if a user_id is actually present. When
     * isLogin is false, the screen resets to the guest state whatever mUserInfo holds.
     */
    public void onUserLoginEvent(onUserLoginEvent event) {
        if (event != null) {
            if (event.isLogin) {
                if (!TextUtils.isEmpty(mUserInfo.user_id)) {
                    setExitStyle(true);
                    initLocalUserInfo();
                }
            } else
                setExitStyle(false);
        }
    }

    /**
     * Refreshes from the network when signed in, and otherwise resets to guest. In every case it
     * then posts an onUserLoginEvent reflecting the current user_id, which also reaches this
     * activity's own handler.
     */
    public void onSlidingMenuOpendEvent(onSlidingMenuOpendEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(mUserInfo.user_id)) {
                initNetUerInfoData();
            } else
                setExitStyle(false);
        } else
            setExitStyle(false);
        if (!TextUtils.isEmpty(mUserInfo.user_id)) {
            onUserLoginEvent result = new onUserLoginEvent();
            result.isLogin = true;
            EventBus.getDefault().post(result);
        } else {
            onUserLoginEvent result = new onUserLoginEvent();
            result.isLogin = false;
            EventBus.getDefault().post(result);
        }
    }

    /**
     * Repaints from the locally held user data, with no request, when signed in;
     * onChangeUserMedalInfoEvent below does the same.
     */
    public void onChangeUserInfoEvent(onChangeUserInfoEvent event) {
        if (event != null && !TextUtils.isEmpty(mUserInfo.user_id)) {
            initLocalUserInfo();
        }
    }

    public void onChangeUserMedalInfoEvent(onChangeUserMedalInfoEvent event) {
        if (event != null && !TextUtils.isEmpty(mUserInfo.user_id)) {
            initLocalUserInfo();
        }
    }

    /**
     * A null event also falls into the reset branch.
     */
    public void onRefreshSlidingMenuEvent(onRefreshSlidingMenuEvent event) {
        if (event != null && !TextUtils.isEmpty(mUserInfo.user_id)) {
            initNetUerInfoData();
        } else {
            setExitStyle(false);
        }
    }

    public void onSignSchoolEvent(onSignSchoolEvent event) {
    }

    /**
     * true changes nothing here. false blanks the five counts, hides the medal row and applies
     * setDefaultUserInfo.
     */
    protected void setExitStyle(boolean login) {
        if (login) {
        } else {
            llMyMedalContent.setVisibility(View.GONE);
            tvMySchoolListCounts.setText("");
            tvVouchers.setText("");
            muQuestionCount.setText("");
            numMyMajor.setText("");
            numGoldBrick.setText("");
            setDefaultUserInfo();
        }
    }

    /**
     * Logs out through a GET to logoutUrl. A parse failure or null body shows Load_Data_Error_Msg,
     * and a non-"0" errcode shows the server's errmsg. Only errcode "0" replaces the stored user
     * with a new UserInfoModel, repaints, resets to the guest style, and posts onTopicChangedEvent
     * and onUserLoginEvent(false).
     */
    private void ExitLogin() {
        HttpUtil.getString(ApiUrls.logoutUrl, new RequestCallback() {

            @Override
            public void onErrorResponse(VolleyError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setExitStyle(true);
                    }
                });
                ToastUtil.showResToastDuration(getApplicationContext(),
                        R.string.Request_Error_Msg, 1000);
            }

            @Override
            public void onResponse(String s) {
                InterfaceResponseBase resposen = null;
                try {
                    resposen = gson.fromJson(s, InterfaceResponseBase.class);
                } catch (Exception e) {
                    ToastUtil.showResToastDuration(getApplicationContext(),
                            R.string.Load_Data_Error_Msg, 1000);
                    return;
                }
                if (resposen == null) {
                    ToastUtil.showResToastDuration(getApplicationContext(),
                            R.string.Load_Data_Error_Msg, 1000);
                    return;
                }
                if (!"0".equals(resposen.errcode)) {
                    ToastUtil.showText(getApplicationContext(), resposen.errmsg, 1000);
                    return;
                }
                ToastUtil.showText(getApplicationContext(), "退出登录成功！", 1000);
                // The view and state changes go through runOnUiThread, so they run on the UI
                // thread whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initUserInfo(new UserInfoModel());
                        initLocalUserInfo();
                        setExitStyle(false);
                        onTopicChangedEvent event_1 = new onTopicChangedEvent();
                        event_1.IsReleaseReply_sum = false;
                        EventBus.getDefault().post(event_1);
                        onUserLoginEvent event = new onUserLoginEvent();
                        event.isLogin = false;
                        EventBus.getDefault().post(event);
                    }
                });
            }

            @Override
            public void onStart() {
                isLoading = true;
            }

            @Override
            public void onFinsh() {
                getStatusTip().dismiss();
                isLoading = false;
            }
        });
    }

    /**
     * Passes this activity as the Context argument, though ClearCacheTask works from its activity
     * field.
     */
    private void clearCache() {
        new ClearCacheTask(this).execute(this);
    }

    /**
     * While the status tip is showing, Back only dismisses it and resets HttpUtil's request queue.
     * Otherwise Back is forwarded to the parent when this activity is hosted inside MainActivity,
     * or it finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (getStatusTip().isShowing()) {
            getStatusTip().dismiss();
            HttpUtil.resetRequestQueue();
        } else {
            if (this.getParent() instanceof MainActivity)
                ((MainActivity) this.getParent()).onBackPressed();
            else
                finish();
        }
    }
}
