/*
 * Base activity for the app's screens. It lazily builds a login popup and a share popup whose
 * button handlers read and write its package-private fields. Share results arrive through the
 * PlatformActionListener methods, which pack a code into a Message that handleMessage turns into
 * calls on the stored IShareListener. onCreate fills a process-wide user info cache, and onResume
 * and onPause report the page to MobclickAgent. onResume also reinitialises HttpUtil, and
 * onDestroy unregisters from EventBus.
 */
package com.jalsaza.universitystrategy.collegemajor.BaseInfo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.gson.Gson;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.app.SplashActivity1;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.collegemajor.model.MyInterface.IShareListener;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.LoadingOverlay;
import com.jalsaza.universitystrategy.collegemajor.util.LoadingViewHelper;
import com.jalsaza.universitystrategy.collegemajor.util.ShareHelper;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class mBaseActivity extends FragmentActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Static, so it is shared by every screen. getUserInfo fills it from UserPreferences only
     * while it is null, and initUserInfo replaces it after saving.
     */
    public static UserInfoModel mUserInfo = null;
    /**
     * Codes written to msg.arg1 by onCancel, onComplete and onError; handleMessage switches on
     * them. The four values are distinct, 1 to 4.
     */
    public static final int DO_SHARE_CANCLE = 1;
    public static final int DO_SHARE_COMPLETE = 2;
    public static final int DO_SHARE_ERROR = 3;
    public static final int DO_SHARE_ERROR_NoInstallWechat = 4;
    /**
     * Assigned in onCreate from HttpUtil.getGson by any screen other than SplashActivity1; it
     * stays null until such a screen is created.
     */
    public static Gson gson;
    /**
     * onResume and onPause report this string to MobclickAgent as the page name.
     */
    public String mPageTitle = "mBaseActivity";
    /**
     * Package-private so the login listeners can dismiss it and set it to null. Null makes the
     * next getLoginPop inflate a fresh popup.
     */
    PopupWindow loginPop = null;
    private PopupWindow sharePop = null;

    /**
     * Set by each share handler to one of the shareType_ names before sharing. onError checks it
     * against the two WeChat names.
     */
    String shareType = "";
    String shareType_WeCharFriendMoment = WechatMoments.NAME;
    String shareType_WeChatFriden = Wechat.NAME;
    String shareType_SinaWeibo = SinaWeibo.NAME;
    String shareType_QQZone = QZone.NAME;
    String shareType_QQFriend = QQ.NAME;

    ShareHelper shareUtil = new ShareHelper();
    public String shareTitle = "";
    public String shareImage = "";
    public int opreateType = 0;
    /**
     * When non-empty, getShareLogin copies it into SHARE_ADRESS.
     */
    public String shareNotDownADRESS = "";
    /**
     * getShareLogin fills this with ApiUrls.appName when it is empty.
     */
    public String shareNewAppTitle = "";
    /**
     * Link passed to every share call. Once getShareLogin overwrites it from shareNotDownADRESS,
     * it keeps that value for the rest of this activity's life, even if shareNotDownADRESS is
     * later cleared.
     */
    String SHARE_ADRESS = "http://m.app.example/down_app/wap/index.html";
    /**
     * Stored by getShareLogin and read at click or message time, so the most recent call's
     * listener is the one notified; handleMessage does nothing while it is null.
     */
    IShareListener mIShareListener;

    /**
     * Created once per activity; getShareLogin attaches each one to three views of its platform,
     * the container plus text and icon.
     */
    private View.OnClickListener WeCharFrendMoment_OnclickListener = new MomentShareClickListener(this);
    private View.OnClickListener WeChatFrend_OnclickListener = new WeChatShareClickListener(this);
    private View.OnClickListener SinaWeiBo_OnclickListener = new SinaWeiboShareClickListener(this);
    private View.OnClickListener QQZeno_OnclickListener = new QZoneShareClickListener(this);
    private View.OnClickListener QQFriend_OnclickListener = new QQShareClickListener(this);
    private View.OnClickListener ShareClose_OnclickListener = new ShareCloseClickListener(this);

    private LoadingViewHelper mLoadingFailreView;

    /**
     * Created on first use and reused afterwards.
     */
    public LoadingViewHelper getLoadingFailreView() {
        if (mLoadingFailreView == null) {
            mLoadingFailreView = new LoadingViewHelper(this);
        }
        return mLoadingFailreView;
    }

    private LoadingOverlay mStatusTip;

    public LoadingOverlay getStatusTip() {
        if (mStatusTip == null) {
            mStatusTip = new LoadingOverlay(this);
        }
        return mStatusTip;
    }

    /**
     * Inflates the popup only when loginPop is null, but reattaches all three click handlers on
     * every call. Calling getLoginPop(1) and then getLoginPop(2) on a shown popup therefore makes
     * the button send 2. Any exception is swallowed, so the result can be null.
     */
    public PopupWindow getLoginPop(int source) {
        View view = null;
        try {
            if (loginPop == null) {
                view = View.inflate(this, R.layout.base_login, null);
                loginPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                loginPop.setBackgroundDrawable(new BitmapDrawable());
                loginPop.setAnimationStyle(R.style.PopupCoupon);

            }
            view = loginPop.getContentView();

            view.findViewById(R.id.base_login_close_layout)
                    .setOnClickListener(new LoginPopCloseListener(
                            this));
            // A click on the root view that no inner control handles also dismisses the popup.
            view.setOnClickListener(new LoginPopRootListener(this));

            view.findViewById(R.id.base_login_button).setOnClickListener(new ThirdLoginPopListener(this, source));
        } catch (Exception e) {

        }

        return loginPop;
    }

    /**
     * Same building steps as getLoginPop(int); only the handler classes attached to the close
     * area, root and button differ.
     */
    public PopupWindow getLoginPop(int source, Context context) {
        View view = null;
        try {
            if (loginPop == null) {
                view = View.inflate(this, R.layout.base_login, null);
                loginPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                loginPop.setBackgroundDrawable(new BitmapDrawable());
                loginPop.setAnimationStyle(R.style.PopupCoupon);

            }
            view = loginPop.getContentView();

            view.findViewById(R.id.base_login_close_layout)
                    .setOnClickListener(new LoginPopCancelListener(
                            this));
            view.setOnClickListener(new LoginPopOutsideListener(this));

            view.findViewById(R.id.base_login_button).setOnClickListener(new ThirdLoginListener(this, source));
        } catch (Exception e) {

        }

        return loginPop;
    }

    /**
     * Before building, it sets SHARE_ADRESS and shareNewAppTitle and stores the listener. The
     * popup itself is built and wired only once: five platforms with three clickable views each,
     * plus the close area, for 16 bindings. It does not show the popup. An exception while
     * building leaves sharePop null, and null is then returned.
     */
    public PopupWindow getShareLogin(IShareListener mIShareListener) {
        if (!TextUtils.isEmpty(this.shareNotDownADRESS)) {
            SHARE_ADRESS = this.shareNotDownADRESS;
        }

        if (TextUtils.isEmpty(shareNewAppTitle)) {
            shareNewAppTitle = ApiUrls.appName;
        }
        this.mIShareListener = mIShareListener;
        try {
            if (sharePop == null) {
                // Inflated with the application context, whereas the login popup uses this
                // activity.
                View view = View.inflate(getApplicationContext(), R.layout.base_share, null);
                sharePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                sharePop.setBackgroundDrawable(new BitmapDrawable());
                sharePop.setAnimationStyle(R.style.PopupCoupon);

                view.findViewById(R.id.shareWechat).setOnClickListener(WeCharFrendMoment_OnclickListener);

                view.findViewById(R.id.tvShareWechat)
                        .setOnClickListener(WeCharFrendMoment_OnclickListener);
                view.findViewById(R.id.ivShareWechat)
                        .setOnClickListener(WeCharFrendMoment_OnclickListener);

                view.findViewById(R.id.shareWechatfriend).setOnClickListener(WeChatFrend_OnclickListener);
                view.findViewById(R.id.tvShareWechatfriend)
                        .setOnClickListener(WeChatFrend_OnclickListener);
                view.findViewById(R.id.ivShareWechatfriend).setOnClickListener(WeChatFrend_OnclickListener);

                view.findViewById(R.id.shareSina).setOnClickListener(SinaWeiBo_OnclickListener);
                view.findViewById(R.id.tvShareSina)
                        .setOnClickListener(SinaWeiBo_OnclickListener);
                view.findViewById(R.id.ivShareSina).setOnClickListener(SinaWeiBo_OnclickListener);

                view.findViewById(R.id.shareQZone).setOnClickListener(QQZeno_OnclickListener);
                view.findViewById(R.id.tvShareQZone)
                        .setOnClickListener(QQZeno_OnclickListener);
                view.findViewById(R.id.ivShareQZone).setOnClickListener(QQZeno_OnclickListener);

                view.findViewById(R.id.shareQQfriend).setOnClickListener(QQFriend_OnclickListener);
                view.findViewById(R.id.tvShareQQfriend)
                        .setOnClickListener(QQFriend_OnclickListener);
                view.findViewById(R.id.ivShareQQfriend).setOnClickListener(QQFriend_OnclickListener);
                view.findViewById(R.id.close_share_layout).setOnClickListener(ShareClose_OnclickListener);
            }

        } catch (Exception e) {

        }

        return sharePop;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles the Messages built in onCancel, onComplete and onError, casting obj to Platform. For
     * example, a completed share sets arg1 to 2 and leads to OnShareComplete. Unknown codes are
     * ignored, and it always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (mIShareListener != null) {
            switch (msg.arg1) {
                case DO_SHARE_CANCLE:
                    mIShareListener.OnShareCancel((Platform) msg.obj);
                    break;
                case DO_SHARE_COMPLETE:
                    mIShareListener.OnShareComplete((Platform) msg.obj);
                    break;
                case DO_SHARE_ERROR:
                    mIShareListener.OnShareError((Platform) msg.obj, "分享失败！");
                    break;
                case DO_SHARE_ERROR_NoInstallWechat:
                    mIShareListener.OnShareError((Platform) msg.obj, "请先安装微信客户端！");
                    break;
            }
        }

        return false;
    }

    @Override
    public void onCancel(Platform platform, int arg1) {

        // All three callbacks fill the same fields: arg1 holds the code, arg2 the platform's int
        // argument and obj the platform. handleMessage reads them back.
        Message msg = new Message();
        msg.arg1 = DO_SHARE_CANCLE;
        msg.arg2 = arg1;
        msg.obj = platform;
        com.mob.tools.utils.l.a(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.arg1 = DO_SHARE_COMPLETE;
        msg.arg2 = arg1;
        msg.obj = platform;
        com.mob.tools.utils.l.a(msg, this);

    }

    @Override
    public void onError(Platform platform, int arg1, Throwable arg2) {
        arg2.printStackTrace();
        Message msg = new Message();
        // The missing-client text is chosen only when a WeChat share was last started and the
        // throwable is WechatClientNotExistException; that message carries no platform. Otherwise
        // the code is 3. When QQShareClickListener calls onError(null, 0, e), for example,
        // shareType is the QQ name, so code 3 goes out with arg2 0 and a null platform.
        if ((shareType == shareType_WeCharFriendMoment || shareType == shareType_WeChatFriden)
                && (arg2 instanceof WechatClientNotExistException)) {
            msg.arg1 = DO_SHARE_ERROR_NoInstallWechat;
            com.mob.tools.utils.l.a(msg, this);
        } else {
            msg.arg1 = DO_SHARE_ERROR;
            msg.arg2 = arg1;
            msg.obj = platform;
            com.mob.tools.utils.l.a(msg, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Every screen except SplashActivity1 sets the shared Gson from HttpUtil before
        // super.onCreate runs.
        if (!(this instanceof SplashActivity1)) {
            if (gson == null) {
                gson = HttpUtil.getGson();
            }
        }

        // Loads user info and posts onChangeUserInfoEvent only while the static cache is empty. If
        // UserPreferences yields null, each new screen repeats the load and the post.
        if (mUserInfo == null) {
            this.getUserInfo();
            onChangeUserInfoEvent event = new onChangeUserInfoEvent();
            EventBus.getDefault().post(event);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Analytics failures are ignored, so super.onPause always runs.
        try {
            MobclickAgent.onPageEnd(mPageTitle);
            MobclickAgent.onPause(getApplicationContext());
        } catch (Exception ex) {

        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Screens subscribe to the event bus by method name; a closed screen stops hearing events.
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Analytics and HttpUtil.init failures are swallowed, and super.onResume still runs
        // afterwards.
        try {

            MobclickAgent.onPageStart(mPageTitle);
            MobclickAgent.onResume(getApplicationContext());
            // Runs on every resume, so HttpUtil's client and cookie store are rebuilt each time;
            // the request queue is made once.
            HttpUtil.init(getApplicationContext());
        } catch (Exception ex) {

        }

        super.onResume();

    }

    /**
     * Reads UserPreferences only while the cache is null and returns whatever it holds, including
     * null. A null result means the next call reads preferences again.
     */
    public UserInfoModel getUserInfo() {
        if (mUserInfo == null) {
            //获取user信息
            mUserInfo = (new UserPreferences(this)).getUserInfo();
        }
        return mUserInfo;
    }

    /**
     * A null argument is ignored. After saving, the cache is reloaded from UserPreferences rather
     * than set to info, so it matches what was stored. If saving throws, the cache keeps its old
     * value.
     */
    public void initUserInfo(UserInfoModel info) {
        if (info != null) {
            try {
                UserPreferences up = new UserPreferences(this);
                up.saveUserInfo(info);
                mUserInfo = up.getUserInfo();
            } catch (Exception ex) {

            }

        }
    }
}
