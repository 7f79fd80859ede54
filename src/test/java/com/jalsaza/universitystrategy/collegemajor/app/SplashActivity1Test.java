package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SplashActivity1Test extends AppTestCase {

    SplashActivity1 splash;
    ShadowActivity shadow;

    @Before
    public void launch() {
        ShareSDK.resetForTests();
        splash = start(SplashActivity1.class);
        shadow = shadowOf(splash);
    }

    @Test
    public void theCountdownHandsOffToTheMainShell() {
        waitFor("the countdown", () -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openSkipsTheCountdown() {
        splash.findViewById(R.id.tvOpen).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closeOpensTheMainShellOnce() {
        splash.findViewById(R.id.ivClose).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());

        // The countdown would end about five seconds in.
        long end = System.currentTimeMillis() + 6000;
        waitFor("the countdown's end", () -> System.currentTimeMillis() > end);
        assertNull(shadow.peekNextStartedActivity());
    }

    @Test
    public void theAdImageOpensItsLinkBehindTheMainShell() {
        View ad = splash.findViewById(R.id.ivBg);
        // The link is known once the start request has answered; before that a tap does nothing.
        waitFor("the start data", () -> {
            ad.performClick();
            return shadow.peekNextStartedActivity() != null;
        });

        // Robolectric hands back the latest start first.
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("BROWSER_URL_INFO").contains("web/news?news_id="));
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void sharingTheSplashReportsTheMissingClientAndGoesOn() {
        View share = splash.findViewById(R.id.llShare);
        waitFor("the share sheet", () -> {
            share.performClick();
            PopupWindow shown = shadowOf(splash.getApplication()).getLatestPopupWindow();
            return shown != null && shown.getContentView().findViewById(R.id.shareWechat) != null;
        });
        PopupWindow sheet = shadowOf(splash.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        sheet.getContentView().findViewById(R.id.shareWechat).performClick();
        waitFor("the share result", () -> shadow.peekNextStartedActivity() != null);

        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(ShareSDK.lastShare.values.get("title").toString().length() > 0);
    }
}
