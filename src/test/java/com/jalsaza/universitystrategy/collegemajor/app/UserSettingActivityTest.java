package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.FileUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, log out, clear the cache; the about page opens from here. */
public class UserSettingActivityTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();
    File cacheDir;

    @Before
    public void fillTheCache() throws IOException {
        // The image loader is set up by the app's start before any screen.
        AppUtils.initImageLoader(app);
        cacheDir = new FileUtils().getCacheDirectory(app, "");
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "compressPicThum.jpg"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
    }

    UserSettingActivity open() {
        return start(UserSettingActivity.class);
    }

    String cacheSize(UserSettingActivity settings) {
        return text(settings, R.id.tv_user_setting_clearcache);
    }

    @Test
    public void settingsShowTheCacheSizeAndOpenTheirPages() {
        UserSettingActivity settings = open();
        waitFor("the cache size", () -> cacheSize(settings).endsWith("M"));

        assertTrue(Float.parseFloat(cacheSize(settings).replace("M", "")) >= 3.0f);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_exitlogin).getVisibility());
        int[] rows = {R.id.rl_login, R.id.tv_user_setting_feedback, R.id.rl_user_setting_feedback, R.id.rl_user_setting_about};
        Class<?>[] pages = {ThirdLoginActivity.class, FeedbackActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), nextStarted());
        }

        AboutActivity about = start(AboutActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("版本："));
    }

    @Test
    public void logOutClearsTheStoredUser() {
        signIn("10002", "江苏文科生");
        UserSettingActivity settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_exitlogin).getVisibility());

        settings.findViewById(R.id.rl_exitlogin).performClick();
        waitFor("the log out", () -> "退出登录成功！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", new UserPreferences(app).getUserInfo().user_id);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_exitlogin).getVisibility());
    }

    @Test
    public void clearTheCache() {
        UserSettingActivity settings = open();
        waitFor("the cache size", () -> cacheSize(settings).endsWith("M"));

        settings.findViewById(R.id.tv_user_setting_clearcache).performClick();
        waitFor("the cache cleared", () -> cacheSize(settings).equals("0.00M"));

        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cacheDir, "compressPicThum.jpg").exists());
    }
}
