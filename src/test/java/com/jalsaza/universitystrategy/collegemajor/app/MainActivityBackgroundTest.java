package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MKLocationManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What MainActivity and its pages do in the background: school index, province, daily login, cache and analytics. */
public class MainActivityBackgroundTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noLocationListenersLeft() {
        MKLocationManager.resetForTests();
    }

    @Test
    public void theStartSeedsTheSchoolIndexThatSchoolSearchSuggestsFrom() {
        AppDatabaseHelper db = AppDatabaseHelper.getInstance(app);
        db.clearSchoolInfo();
        start(MainActivity.class);
        waitFor("the seeded school index", db::hasSchoolInfo);

        SearchSchool search = start(SearchSchool.class);
        type(search, R.id.etSearch, "复旦");
        ListView results = search.findViewById(R.id.lv_search_school_list);
        assertEquals(1, results.getAdapter().getCount());
        TextView name = results.getAdapter().getView(0, null, results).findViewById(R.id.tv_name);
        assertEquals("复旦大学", name.getText().toString());
    }

    @Test
    public void theFirstLocationFixStoresTheProvinceOfTheNearestCapital() {
        System.setProperty("gk.location.lat", "30.52");
        System.setProperty("gk.location.lng", "114.35");
        try {
            start(MainActivity.class);
            waitFor("the province of the fix", () -> "湖北".equals(new UserPreferences(app).getUserInfo().gps_prov_name));
        } finally {
            System.clearProperty("gk.location.lat");
            System.clearProperty("gk.location.lng");
        }
        UserInfoModel stored = new UserPreferences(app).getUserInfo();
        assertEquals("42", stored.gps_prov_id);
    }

    /** The server's task list says whether today's login of this user was recorded. */
    static boolean loggedInToday(String uid) throws Exception {
        String tasks = fetch(String.format(ApiUrls.myTaskUrlFormat, uid, AppUtils.signUserId(uid)));
        for (JsonElement t : JsonParser.parseString(tasks).getAsJsonObject().getAsJsonObject("res")
                .getAsJsonArray("mytask_list")) {
            if ("1".equals(t.getAsJsonObject().get("id").getAsString())) {
                return "已完成".equals(t.getAsJsonObject().get("target").getAsString());
            }
        }
        return false;
    }

    @Test
    public void theHomePageSendsTheDailyLoginOfTheSignedInUser() throws Exception {
        assertFalse(loggedInToday("8401"));
        signIn("8401", "每天来的人");
        start(MainActivity.class);
        waitFor("today's login", () -> {
            try {
                return loggedInToday("8401");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void offlineTheHomePageShowsTheAnswerCachedOnline() {
        MainActivity online = start(MainActivity.class);
        TextView title = online.manager.getActivity("A").findViewById(R.id.tv_index_news_title);
        waitFor("the home page", () -> title.getText().length() > 0);

        setOnline(false);
        assertFalse(AppUtils.isNetworkConnected(app));
        MainActivity offline = start(MainActivity.class);
        TextView cached = offline.manager.getActivity("A").findViewById(R.id.tv_index_news_title);
        assertEquals(title.getText().toString(), cached.getText().toString());
    }

    @Test
    public void tabsAndPagesReportToAnalytics() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_4).performClick();
        assertTrue(MobclickAgent.CALLS.contains("onEvent:college_tab"));

        ActivityController<SearchSchool> page = Robolectric.buildActivity(SearchSchool.class, new Intent()).setup();
        assertTrue(MobclickAgent.CALLS.contains("onPageStart:" + page.get().mPageTitle));
        page.pause();
        assertTrue(MobclickAgent.CALLS.contains("onPageEnd:" + page.get().mPageTitle));
    }
}
