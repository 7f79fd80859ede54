package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoGrabEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onRebindPushEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onTopicChangedEvent;

import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main shell: five pages behind the tabs, the "Me" sliding menu, its events, back twice to exit. */
public class MainActivityTest extends AppTestCase {

    ActivityController<MainActivity> screen;
    MainActivity main;
    ViewPager pager;

    @Before
    public void launch() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        pager = (ViewPager) main.findViewById(R.id.vp_content);
    }

    /** The page the pager shows is the decor view of the page activity hosted under that id. */
    void assertPage(int index, String id, Class<?> type) {
        assertEquals(index, pager.getCurrentItem());
        assertTrue(type.isInstance(main.manager.getActivity(id)));
        assertSame(main.manager.getActivity(id), MainActivity.getLisMonitors().get(index));
        View page = main.manager.getActivity(id).getWindow().getDecorView();
        assertSame(page, ((MainActivity.MyPagerAdapter) pager.getAdapter()).list.get(index));
        assertSame(pager, page.getParent());
    }

    public static class MenuWatcher {
        int opened;

        public void onSlidingMenuOpendEvent(onSlidingMenuOpendEvent e) {
            opened++;
        }
    }

    @Test
    public void eachTabOpensItsPageAndTheAvatarOpensTheMenu() {
        assertPage(0, "A", IndexActivity.class);
        int[] tabs = {R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5, R.id.tab_1};
        int[] pages = {1, 2, 3, 4, 0};
        String[] ids = {"B", "C", "D", "E", "A"};
        Class<?>[] types = {ForecastActivity.class, CommunityActivity.class, SchoolActivity.class, ToolActivity.class,
                IndexActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertPage(pages[i], ids[i], types[i]);
        }

        View menu = main.manager.getActivity("F").getWindow().getDecorView();
        MenuWatcher watcher = new MenuWatcher();
        EventBus.getDefault().register(watcher, "onSlidingMenuOpendEvent");
        pastTheTapGuard();
        main.manager.getActivity("A").findViewById(R.id.iv_index_menu_right).performClick();
        assertTrue(menu.isShown());
        assertEquals(1, watcher.opened);
        EventBus.getDefault().post(new onSlidingMenuEvent());
        assertFalse(menu.isShown());
    }

    @Test
    public void theEventsItHandles() {
        onChangeHomaTabEvent tab = new onChangeHomaTabEvent();
        tab.tabIndex = 3;
        EventBus.getDefault().post(tab);
        assertPage(3, "D", SchoolActivity.class);
        EventBus.getDefault().post(new onChangeHomaTabEvent());
        assertEquals(3, pager.getCurrentItem());

        EventBus.getDefault().post(new onGoGrabEvent());
        assertPage(1, "B", ForecastActivity.class);
        EventBus.getDefault().post(new onGoCommunityEvent());
        assertPage(2, "C", CommunityActivity.class);

        MainActivity.tvTabTopicPushIocn.setVisibility(View.VISIBLE);
        onTopicChangedEvent replied = new onTopicChangedEvent();
        replied.IsReleaseReply_sum = true;
        EventBus.getDefault().post(replied);
        assertEquals(View.VISIBLE, MainActivity.tvTabTopicPushIocn.getVisibility());
        EventBus.getDefault().post(new onTopicChangedEvent());
        assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());

        EventBus.getDefault().post(new onRebindPushEvent());
        assertEquals(main.getString(R.string.rebind_push), ShadowToast.getTextOfLatestToast());
    }

    /** The screen that the tap on the push handler's one notification opens; the tap clears it. */
    Intent tapOnTheNotification() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        notifications.cancelAll();
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    UMessage push(String url, String custom) {
        UMessage message = new UMessage();
        message.title = "高考志愿";
        message.url = url;
        message.custom = custom;
        return message;
    }

    @Test
    public void aReplyPushShowsTheCommunityBadgeAndOpensThePost() {
        // The login ties this device's push to the user, 10002, who wrote post 2.
        ThirdLoginActivity login = ThirdLoginActivityTest.open();
        ThirdLoginActivityTest.logIn(login, "13912345678", "xuexi888");
        waitFor("the login", login::isFinishing);
        assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());

        String reply = "{\"user_id\":\"10002\",\"question_id\":\"2\",\"reply_id\":\"3\"}";
        assertTrue(PushAgent.getInstance(main).deliver("10002", push(null, reply)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, MainActivity.tvTabTopicPushIocn.getVisibility());

        CommunityPostDetailActivity post = start(CommunityPostDetailActivity.class, tapOnTheNotification());
        waitFor("the post", () -> post.info != null && !post.isLoading);
        assertEquals("文科580分左右，想学新闻传播，有哪些学校推荐？", text(post, R.id.tvCommunitContent));

        post.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
        start(MainActivity.class, shadowOf(post).getNextStartedActivity());
        assertEquals(View.GONE, MainActivity.tvTabTopicPushIocn.getVisibility());
    }

    @Test
    public void aPageOrAPlainPushOpensThePageOrTheCommunityTab() {
        PushAgent.getInstance(main).deliver(null, push("http://127.0.0.1/web/news?news_id=1", null));
        Intent page = tapOnTheNotification();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/news?news_id=1", page.getStringExtra(BrowserActivity.BROWSER_URL_INFO));
        assertEquals("isPush", page.getStringExtra(BrowserActivity.BROWSER_ISPUSH));

        PushAgent.getInstance(main).deliver(null, push(null, "{}"));
        MainActivity opened = start(MainActivity.class, tapOnTheNotification());
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_back_button_and_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(MainActivity.getLisMonitors().isEmpty());
        // The pages are destroyed with the shell.
        Activity home = main.manager.getActivity("A");
        screen.pause().stop().destroy();
        assertTrue(home.isDestroyed());
    }
}
