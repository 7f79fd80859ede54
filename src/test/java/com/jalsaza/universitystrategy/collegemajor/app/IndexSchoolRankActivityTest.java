package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The school rankings, one list per ranking. */
public class IndexSchoolRankActivityTest extends AppTestCase {

    @Test
    public void rankingsPageThroughTheirSchoolsAndOpenThem() {
        IndexSchoolRankActivity ranks = start(IndexSchoolRankActivity.class);
        waitFor("the rankings", () -> !ranks.isLoading && ranks.manager.getActivity("A0") != null);
        TextView tab = ranks.findViewById(R.id.tvTabName);
        assertEquals("综合排名", tab.getText().toString());

        // The guide shows on the first visit only.
        PopupWindow guide = shadowOf(ranks.getApplication()).getLatestPopupWindow();
        assertNotNull(guide.getContentView().findViewById(R.id.ivKnow));
        assertFalse(new UserPreferences(ranks).isFirstOpenRanklist());

        IndexSchoolRankListActivity overall = (IndexSchoolRankListActivity) ranks.manager.getActivity("A0");
        assertEquals(10, overall.mSchool_list.size());
        PullToRefreshListView list = overall.findViewById(R.id.src_list);
        list.simulatePull(false);
        waitFor("the next page", () -> !list.isRefreshing());
        assertEquals(12, overall.mSchool_list.size());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        ListView rows = list.getRefreshableView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        assertEquals("102", shadowOf(ranks.getApplication()).getNextStartedActivity().getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        ranks.findViewById(R.id.imgtRight).performClick();
        assertEquals("理工类排名", tab.getText().toString());
        IndexSchoolRankListActivity tech = (IndexSchoolRankListActivity) ranks.manager.getActivity("A1");
        assertEquals("中国科学技术大学", tech.mSchool_list.get(2).uni_name);
    }

    @Test
    public void threeRankingsKeepTheirPagesAnEmptyReplyShowsNoneAndClosingEndsThem() throws IOException {
        ActivityController<IndexSchoolRankActivity> screen = Robolectric.buildActivity(IndexSchoolRankActivity.class).setup();
        IndexSchoolRankActivity ranks = screen.get();
        waitFor("the rankings", () -> !ranks.isLoading && ranks.manager.getActivity("A0") != null);
        ViewPager pager = ranks.findViewById(R.id.vpSchoolList);
        Activity second = ranks.manager.getActivity("A1");

        // With three rankings, two steps left still show a page the pager holds.
        JsonObject reply = JsonParser.parseString(fetch(String.format(ApiUrls.rankListUrlFormat, 0))).getAsJsonObject();
        reply.getAsJsonObject("res").getAsJsonArray("rank_list").remove(3);
        ranks.setResponse(reply.toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ranks.findViewById(R.id.imgtLeft).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        ranks.findViewById(R.id.imgtLeft).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertSame(pager, second.getWindow().getDecorView().getParent());

        ranks.setResponse("{\"errcode\":\"0\",\"res\":{\"rank_list\":[]}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getChildCount());

        screen.pause().stop().destroy();
        assertTrue(second.isDestroyed());
    }
}
