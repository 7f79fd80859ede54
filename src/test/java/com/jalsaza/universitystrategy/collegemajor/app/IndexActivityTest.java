package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.IndexModel;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.IndexResponseModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home page (countdown, three news, pull-down refresh, offline cache), the forecast promo, coupons. */
public class IndexActivityTest extends AppTestCase {

    static final String BASE = System.getProperty("gk.api.base");

    IndexActivity index;

    /** The home page as MainActivity hosts it (page 0, id "A"). */
    IndexActivity open() {
        MainActivity main = start(MainActivity.class);
        return index = (IndexActivity) main.manager.getActivity("A");
    }

    IndexActivity openLoaded() {
        open();
        waitFor("the home data", () -> !news(3).isEmpty());
        return index;
    }

    String text(int id) {
        return text(index, id);
    }

    String news(int item) {
        int[] rows = {R.id.ll_index_news_item1, R.id.ll_index_news_item2, R.id.ll_index_news_item3};
        return text(index.findViewById(rows[item - 1]), R.id.tv_index_news_item_name);
    }

    void tap(int id) {
        pastTheTapGuard();
        index.findViewById(id).performClick();
    }

    @Test
    public void theCountdownAndTheLatestThreeNewsComeFromTheServer() throws Exception {
        openLoaded();
        IndexModel served = HttpUtil.getGson().fromJson(fetch(ApiUrls.indexApiUrl), IndexResponseModel.class).res;

        if ("0".equals(served.days)) {
            assertEquals(View.VISIBLE, index.findViewById(R.id.ll_countdown_none).getVisibility());
            assertEquals(served.title, text(R.id.tv_countdown_none_title));
        } else {
            assertEquals(served.days, text(R.id.tv_days_count));
            assertEquals(served.title, text(R.id.tv_time_label));
            assertEquals(served.current_year + "高考", text(R.id.tv_current_year));
        }
        assertEquals("高考资讯", text(R.id.tv_index_news_title));
        assertEquals(3, served.news_list.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(served.news_list.get(i).news_name, news(i + 1));
        }
        assertTrue(served.news_list.get(0).news_time.compareTo(served.news_list.get(2).news_time) > 0);
    }

    @Test
    public void pullingDownLoadsTheHomeDataAgain() {
        openLoaded();
        TextView first = (TextView) index.findViewById(R.id.ll_index_news_item1).findViewById(R.id.tv_index_news_item_name);
        first.setText("");
        CustomPullToRefreshScrollView scroll = (CustomPullToRefreshScrollView) index.findViewById(R.id.src_data);

        assertTrue(scroll.simulatePull(true));
        waitFor("the reload", () -> !news(1).isEmpty());
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void offlineTheLastAnswerIsReplayedFromTheCache() {
        openLoaded();
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        String cached = db.getInterfaceCache(ApiUrls.indexApiUrl);
        assertTrue(cached.contains(news(1)));
        // An answer kept from an earlier day tells the replay apart from a fresh one.
        db.saveInterfaceCache(ApiUrls.indexApiUrl, cached.replace(news(1), "昨天缓存的资讯"));
        setOnline(false);

        open();
        assertEquals("昨天缓存的资讯", news(1));
        assertFalse(news(3).isEmpty());
    }

    @Test
    public void theRowsOpenTheirScreens() {
        openLoaded();
        shadowOf(index).clearNextStartedActivities();
        for (int id : new int[] {R.id.tv_index_news_more, R.id.tv_index_news_title, R.id.ll_index_news_item3}) {
            tap(id);
            Intent news = shadowOf(index).getNextStartedActivity();
            assertEquals(NewsIndexActivity.class.getName(), news.getComponent().getClassName());
            assertEquals(0, news.getIntExtra(NewsIndexActivity.NEWSINDEZ_TABINDEX_FLAG, -1));
        }
        tap(R.id.rl_index_everyday_menu);
        assertEquals(SchoolInfoEverydayActivity.class.getName(), nextStarted());
        tap(R.id.rl_index_school_ranking);
        assertEquals(IndexSchoolRankActivity.class.getName(), nextStarted());
        tap(R.id.rl_countdown);
        assertEquals(SelectAreaActivity.class.getName(), nextStarted());
        // A second tap within 500 ms is ignored (ClickGuard lets one in the same millisecond through).
        long at = System.currentTimeMillis();
        waitFor("the next millisecond", () -> System.currentTimeMillis() > at);
        index.findViewById(R.id.rl_countdown).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void theForecastPromoOpensItsPageOrSlidesBack() {
        openLoaded();
        View promo = index.findViewById(R.id.fl_addbottom);
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals("考点预测", text(R.id.tv_addbottom_right));
        shadowOf(index).clearNextStartedActivities();

        promo.performClick();
        Intent browser = shadowOf(index).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(BASE + "web/forecast", browser.getStringExtra(BrowserActivity.BROWSER_URL_INFO));

        // Slid aside after the first tap: the next tap only brings it back, the one after opens the page again.
        promo.performClick();
        assertNull(nextStarted());
        promo.performClick();
        assertEquals(BrowserActivity.class.getName(), nextStarted());
    }

    @Test
    public void couponsAskALoggedOutUserToLogIn() {
        openLoaded();
        shadowOf(index).clearNextStartedActivities();
        tap(R.id.rl_index_youhuijuan);

        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertTrue(login.getContentView().findViewById(R.id.base_login_button) != null);
        assertNull(nextStarted());
    }

    @Test
    public void signedInTheCouponsOpenTheUsersSignedPage() throws Exception {
        signIn("10001", "北京考生小林");
        openLoaded();
        shadowOf(index).clearNextStartedActivities();
        tap(R.id.rl_index_score_line);

        Intent browser = shadowOf(index).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        String url = browser.getStringExtra(BrowserActivity.BROWSER_URL_INFO);
        assertTrue(url.startsWith(BASE + "web/coupon?uid=10001&sign="));
        String page = fetch(url);
        assertTrue(page.contains("志愿填报一对一咨询"));
        assertFalse(page.contains("签名错误"));
    }
}
