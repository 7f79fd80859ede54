package com.jalsaza.universitystrategy.collegemajor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.android.volley.VolleyError;
import com.baidu.mapapi.MKLocationManager;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.app.MainActivity;
import com.jalsaza.universitystrategy.collegemajor.app.SelectAreaActivity;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import cn.sharesdk.framework.ShareSDK;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * Base of the app's tests: the API stand-in runs on 127.0.0.1 for the whole test run, and ApiUrls
 * points at it through the setting gk.api.base. The steps many tests share are here.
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
        resetDefaultEventBus();
        ShareSDK.resetForTests();
        MobclickAgent.resetForTests();
        MKLocationManager.resetForTests();
    }

    /**
     * Drops every subscriber of the default bus: EventBus 2.2.1's getDefault() makes a new bus when
     * its private static defaultInstance is null.
     */
    static void resetDefaultEventBus() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Signs in as the login screen does: on the API stand-in from this device (selfLoginUrl), then in the app. */
    public static UserInfoModel signInAs(String phone, String password) {
        HashMap<String, String> form = new HashMap<>();
        form.put("username", phone);
        form.put("password", password);
        UserRegisterResponseModel m = HttpUtil.getGson().fromJson(request(ApiUrls.selfLoginUrl, form),
                UserRegisterResponseModel.class);
        return signIn(m.res.user_id, m.res.nickname);
    }

    /** Answers one request of the app's HttpUtil (GET, or POST of the form): the body, or "" on an error. */
    public static String request(String url, HashMap<String, String> form) {
        HttpUtil.init(RuntimeEnvironment.getApplication());
        String[] body = new String[1];
        RequestCallback callback = new RequestCallback() {
            public void onStart() { }
            public void onFinsh() { }
            public void onResponse(String s) { body[0] = s; }
            public void onErrorResponse(VolleyError e) { body[0] = ""; }
        };
        if (form == null) {
            HttpUtil.getString(url, callback);
        } else {
            HttpUtil.postWithParams(url, form, callback);
        }
        waitFor(url, () -> body[0] != null);
        return body[0];
    }

    /** A form POST to the API stand-in, as another user's app would send it. */
    public static String api(String path, String... nameValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("gk.api.base") + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A page, picture or answer of the API stand-in, as the WebView or another client would fetch it. */
    public static byte[] fetchBytes(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    public static String fetch(String url) throws IOException {
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    /** Turns the device's network off or back on (what AppUtils.isNetworkConnected reads). */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(online);
    }

    /** Starts a screen through onResume, as the system does for the intent (null: a plain one). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** The class name of the screen started last (popped from the started ones), or null. */
    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The list's row at that position, scrolled into view and laid out. */
    public static View shownRow(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Answers the province picker the screen has just started with the province of that name. */
    public static void pickArea(Activity screen, String name) {
        SelectAreaActivity area = start(SelectAreaActivity.class, shadowOf(screen).getNextStartedActivity());
        String[] all = area.getResources().getStringArray(R.array.arrAreaList);
        for (int i = 0; i < all.length; i++) {
            if (all[i].endsWith("," + name)) {
                ((ListView) area.findViewById(R.id.lvList)).performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no province " + name);
    }

    /** Waits out ClickGuard, which drops a tap within 500 ms (wall-clock time) of the one before. */
    public static void pastTheTapGuard() {
        long at = System.currentTimeMillis() + 510;
        waitFor("the click guard's 500 ms", () -> System.currentTimeMillis() > at);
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
