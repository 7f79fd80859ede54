package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.SearchVolunteerResponseModel.SearchSchoolModel;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolSearchVolunteerActivityTest extends AppTestCase {

    static void search(ToolSearchVolunteerActivity screen, String score) {
        pastTheTapGuard();
        type(screen, R.id.etFraction, score);
        screen.findViewById(R.id.bSearch).performClick();
    }

    @Test
    public void recommendsTheSchoolsWithinReachOfTheScorePageByPage() {
        ToolSearchVolunteerActivity screen = start(ToolSearchVolunteerActivity.class);
        LinearLayout list = screen.findViewById(R.id.llList);
        search(screen, "650");
        waitFor("the first page", () -> list.getChildCount() > 0);

        assertEquals(5, list.getChildCount());
        SearchSchoolModel best = screen.mVolunteerList.get(0);
        assertEquals("南京大学", best.uni_name);
        assertEquals("40%", best.probably);
        // Parsed by Gson into the model's own instances: defaults of fields the answer leaves out stay.
        assertEquals("", best.is_zhiming);
        assertEquals("2024", best.score_list.get(0).year);
        assertEquals("527", best.score_list.get(0).shengkong);

        CustomPullToRefreshScrollView scroll = screen.findViewById(R.id.src_data);
        scroll.simulatePull(false);
        waitFor("the second page", () -> list.getChildCount() == 6);
        scroll.simulatePull(false);
        waitFor("the end of the list", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        pastTheTapGuard();
        list.getChildAt(0).performClick();
        Intent school = shadowOf(screen).getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("106", school.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));
    }

    @Test
    public void aMissingOrOutOfRangeScoreIsRefused() {
        ToolSearchVolunteerActivity screen = start(ToolSearchVolunteerActivity.class);
        search(screen, "");
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        search(screen, "901");
        assertEquals("请输入1到900之间的分数", ShadowToast.getTextOfLatestToast());
        search(screen, "0");
        assertEquals("请输入1到900之间的分数", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getStatusTip().isShowing());
    }
}
