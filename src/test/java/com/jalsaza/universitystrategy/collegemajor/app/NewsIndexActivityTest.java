package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsIndexActivityTest extends AppTestCase {

    @Test
    public void showsTheTabsEachWithItsNewsPageByPageAndOpensAnArticle() {
        ActivityController<NewsIndexActivity> screen = Robolectric.buildActivity(NewsIndexActivity.class).setup();
        NewsIndexActivity news = screen.get();
        LinearLayout tabs = news.findViewById(R.id.ll_news_tabs);
        waitFor("the tabs", () -> tabs.getChildCount() > 0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("高考资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        NewsIndexListActivity first = (NewsIndexListActivity) news.manager.getActivity("A0");
        waitFor("the first tab's news", () -> first.mNews_list.size() > 0);
        assertEquals(3, first.mNews_list.size());
        assertEquals("志愿填报五大误区，家长考生要注意", first.mNews_list.get(0).news_name);

        ListView list = first.src_list.getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("BROWSER_URL_INFO").endsWith("/web/news?news_id=1004"));

        first.src_list.simulatePull(false);
        waitFor("the rest", () -> first.mNews_list.size() == 4);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) news.findViewById(R.id.vp_content)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        NewsIndexListActivity third = (NewsIndexListActivity) news.manager.getActivity("A2");
        waitFor("the third tab's news", () -> third.mNews_list.size() == 2);
        assertEquals("3002", third.mNews_list.get(0).news_id);

        // Closing the news destroys the tabs' lists.
        screen.pause().stop().destroy();
        assertTrue(first.isDestroyed() && third.isDestroyed());
    }
}
