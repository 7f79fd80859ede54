package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.UserInfoModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Gold bricks, level and tasks. */
public class UserMyGoldBrickActivityTest extends AppTestCase {

    public final List<onGoCommunityEvent> toCommunity = new ArrayList<>();

    public void onGoCommunityEvent(onGoCommunityEvent event) {
        toCommunity.add(event);
    }

    @Test
    public void theLevelBricksAndTasksShowAndEachTaskGoesWhereItSays() {
        HttpUtil.init(RuntimeEnvironment.getApplication());
        // As the login answer stores them.
        UserInfoModel user = signIn("10001", "北京考生小林");
        user.level = "5";
        user.next_level_exp = "220";
        user.mygold_num = "36";
        UserMyGoldBrickActivity page = start(UserMyGoldBrickActivity.class);
        ShadowActivity shadow = shadowOf(page);

        View grade = page.findViewById(R.id.viewGrade);
        assertEquals("lv3", text(grade, R.id.tv0));
        assertEquals("lv7", text(grade, R.id.tv4));
        assertEquals("距升级：220xp", text(grade, R.id.tv_level));
        assertEquals("金砖：36个", text(grade, R.id.tv_level_tip));

        waitFor("the tasks", () -> page.mytask_list.size() == 7);
        ListView list = page.findViewById(R.id.list);
        String[] ids = {"1", "2", "6", "7", "11", "12", "13"};
        Class<?>[] screens = {null, UserBindPhoneActivity.class, null, null, UserCenterMedalActivity.class,
                UserBrushFaceActivity.class, UserCompletePersonalInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], page.mytask_list.get(i).id);
            if (screens[i] == null) {
                continue;
            }
            View row = list.getAdapter().getView(i, null, list);
            row.findViewById(R.id.imageViewShare).performClick();
            Intent next = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (ids[i].equals("13")) {
                assertEquals("edit", next.getStringExtra("flag"));
            }
            if (ids[i].equals("11")) {
                // The user already owns medals.
                assertEquals("已完成", text(row, R.id.tvTaskTarget));
            }
        }
        View daily = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, daily.findViewById(R.id.imageViewShare).getVisibility());

        page.findViewById(R.id.layoutToast).performClick();
        assertEquals("去充值！", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        page.findViewById(R.id.layoutGrowPoint).performClick();
        assertEquals(CommunityIntegralRankActivity.class.getName(), nextStarted());

        EventBus.getDefault().register(this, "onGoCommunityEvent");
        list.getAdapter().getView(2, null, list).findViewById(R.id.imageViewShare).performClick();
        assertEquals(1, toCommunity.size());
        assertTrue(page.isFinishing());
    }
}
