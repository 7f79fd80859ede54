package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser, on pages the API stand-in serves; the test fetches each page as the WebView would. */
public class BrowserActivityTest extends AppTestCase {

    static final String BASE = System.getProperty("gk.api.base");

    BrowserActivity browser;
    WebView web;

    BrowserActivity open(String url, String pushFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.BROWSER_URL_INFO, url);
        intent.putExtra(BrowserActivity.BROWSER_ISPUSH, pushFlag);
        browser = start(BrowserActivity.class, intent);
        web = (WebView) browser.findViewById(R.id.mWebView);
        return browser;
    }

    ShadowWebView shadowWeb() {
        return shadowOf(web);
    }

    /** The WebView following a link of the page: false when it loads the link itself. */
    boolean follow(String url) {
        boolean handled = shadowWeb().getWebViewClient().shouldOverrideUrlLoading(web, url);
        if (!handled) {
            web.loadUrl(url);
        }
        return handled;
    }

    String text(int id) {
        return text(browser, id);
    }

    static String first(String regex, String page) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    @Test
    public void theForecastPageLoadsAndItsSchoolLinksOpenTheSchool() throws Exception {
        String url = BASE + "web/forecast";
        open(url, null);
        assertEquals(url, shadowWeb().getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        String page = fetch(url);
        shadowWeb().getWebChromeClient().onReceivedTitle(web, first("<title>(.*?)</title>", page));
        assertTrue(text(R.id.app_title_text).endsWith("高考考点预测"));

        assertTrue(follow(first("href=\"(gaokao://[^\"]+)\"", page)));
        Intent school = shadowOf(browser).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("101", school.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        // A link with a type and nothing after it is taken and opens nothing.
        assertTrue(follow("gaokao://type=close"));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void otherLinksLoadInPlaceAndReturnGoesBackToTheStart() throws Exception {
        signIn("10001", "北京考生小林");
        String start = String.format(ApiUrls.couponUrlFormat, "10001", AppUtils.md5Hex("10001YOUR_SIGN_SALT"));
        open(start, null);
        String take = first("href=\"([^\"]+coupon/take[^\"]+)\"", fetch(start));

        assertFalse(follow(take));
        assertEquals(take, shadowWeb().getLastLoadedUrl());
        assertTrue(fetch(take).contains("（已领取）"));
        assertEquals("返回", text(R.id.app_title_right_button));

        browser.findViewById(R.id.app_title_right_button).performClick();
        assertEquals(start, shadowWeb().getLastLoadedUrl());
        assertEquals(ApiUrls.indentSpaces, text(R.id.app_title_right_button));
    }

    @Test
    public void shareLinksOpenTheShareSheetOnlyWithANetwork() {
        open(BASE + "web/forecast", null);
        shadowWeb().getWebChromeClient().onReceivedTitle(web, "我的颜值指数88分");

        assertTrue(follow(BASE + "web/shualian_share/face123.jpg"));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.getContentView().findViewById(R.id.shareWechat) != null);
        assertEquals(BASE + "web/shualian_share/face123.jpg", browser.shareNotDownADRESS);
        assertEquals("我的颜值指数88分", browser.shareTitle);
        sheet.dismiss();

        setOnline(false);
        assertTrue(follow(BASE + "web/shualian_share/face124.jpg"));
        assertEquals(browser.getString(R.string.request_net_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.BROWSER_URL_INFO, "");
        // Finishing in onCreate, it never reaches onStart or onResume.
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).create().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backFromAPushOpensTheAppFirst() {
        open(BASE + "web/forecast", null);
        browser.findViewById(R.id.app_title_left_button).performClick();
        assertTrue(browser.isFinishing());
        assertNull(shadowOf(browser).getNextStartedActivity());

        open(BASE + "web/forecast", "isPush");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
