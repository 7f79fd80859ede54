package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The "Me" sliding menu of MainActivity, and the login popup of its entries. */
public class MyActivityTest extends AppTestCase {

    Application app = RuntimeEnvironment.getApplication();

    /** MainActivity with its "Me" menu opened, as the menu button of a page does. */
    static MyActivity openMenu() {
        MainActivity main = start(MainActivity.class);
        EventBus.getDefault().post(new onSlidingMenuEvent());
        return (MyActivity) main.manager.getActivity("F");
    }

    @Test
    public void theMenuShowsTheUserFromTheServer() {
        signIn("10001", "");
        MyActivity me = openMenu();
        waitFor("the user's data", () -> text(me, R.id.user_nearby_nickname).equals("北京考生小林"));

        assertEquals("北京", text(me, R.id.main_tv_user));
        assertEquals("理", text(me, R.id.ivSubtype));
        assertEquals("3", text(me, R.id.me_collect_uni_number));
        assertEquals("36", text(me, R.id.me_collect_gold_number));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ivMedal2).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ivMedal3).getVisibility());
        assertEquals("北京考生小林", new UserPreferences(app).getUserInfo().nickname);
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        signIn("10001", "北京考生小林");
        MyActivity me = openMenu();
        waitFor("the user's data", () -> text(me, R.id.me_collect_gold_number).equals("36"));
        int[] entries = {R.id.iv_head, R.id.llMyMedalContent, R.id.ivMyMajor, R.id.btnView, R.id.btnScollView,
                R.id.btnvouchers, R.id.btnMyAcademicInformation, R.id.btnMySafeCenter, R.id.me_forecast_layout,
                R.id.me_tv_setting};
        Class<?>[] screens = {CommunityUserCenterActivity.class, UserCenterMedalActivity.class,
                UserMyMajorActivity.class, MySchoolListActivity.class, UserMyGoldBrickActivity.class,
                BrowserActivity.class, UserBindPhoneActivity.class, UserBrushFaceActivity.class,
                ForecastMyQuestionActivity.class, UserSettingActivity.class};
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void loggedOutTheEntriesAskToLogIn() {
        MyActivity me = openMenu();
        assertEquals("游客", text(me, R.id.user_nearby_nickname));
        assertEquals("现在登录", text(me, R.id.main_tv_user));
        shadowOf(app).clearNextStartedActivities();

        me.findViewById(R.id.btnScollView).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(null, nextStarted());

        pop.getContentView().findViewById(R.id.base_login_button).performClick();
        assertFalse(pop.isShowing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin,
                login.getIntExtra(ThirdLoginActivity.ThiredLoginSource_Flag, -1));

        // The close button only dismisses; the avatar leads to the login screen itself.
        me.findViewById(R.id.ivMyMajor).performClick();
        PopupWindow again = shadowOf(app).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.base_login_close_layout).performClick();
        assertFalse(again.isShowing());
        assertEquals(null, nextStarted());
        me.findViewById(R.id.iv_head).performClick();
        assertEquals(ThirdLoginActivity.class.getName(), nextStarted());
    }
}
