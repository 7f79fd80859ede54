package com.jalsaza.universitystrategy.collegemajor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import com.baidu.mapapi.MKLocationManager;
import com.event.EventBus;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.app.MainActivity;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * Base of the app's tests: the API stand-in runs on 127.0.0.1 for the whole test run, and ApiUrls
 * points at it through the setting gk.api.base.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startApiServer() throws Exception {
        if (System.getProperty("gk.api.base") == null) {
            System.setProperty("gk.api.base", ApiServer.start(0).baseUrl());
        }
        allowEmbeddedActivities();
    }

    /**
     * The host's part: Robolectric's SDK 35 ActivityThread asks the SDK sandbox flags whether an
     * embedded activity (LocalActivityManager, as MainActivity uses) is a sandbox activity, and
     * fails on the package manager call behind it. The flag is turned off; others stay.
     */
    static void allowEmbeddedActivities() throws Exception {
        Field field = Class.forName("com.android.sdksandbox.flags.Flags").getDeclaredField("FEATURE_FLAGS");
        field.setAccessible(true);
        Object flags = field.get(null);
        if (Proxy.isProxyClass(flags.getClass())) {
            return;
        }
        Class<?> type = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        field.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext")
                        ? Boolean.FALSE : method.invoke(flags, args)));
    }

    /** What one test leaves in the app's static state does not reach the next. */
    @Before
    public void resetAppState() {
        // A stopped queue delivers nothing: answers still on their way belong to the last test.
        if (HttpUtil.requestQueue != null) {
            HttpUtil.requestQueue.b();
            HttpUtil.requestQueue = null;
        }
        mBaseActivity.mUserInfo = null;
        MainActivity.clearMonitors();
        EventBus.resetForTests();
        ShareSDK.resetForTests();
        MobclickAgent.resetForTests();
        MKLocationManager.resetForTests();
    }

    /** Stores a signed-in user as the login screens do; the API stand-in checks its signature. */
    public static UserInfoModel signIn(String userId, String nickname) {
        UserInfoModel user = new UserInfoModel();
        user.user_id = userId;
        user.nickname = nickname;
        user.is_complete = "0";
        new UserPreferences(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        mBaseActivity.mUserInfo = user;
        return user;
    }

    /** Runs the main looper until the condition holds: the stand-ins answer from worker threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
