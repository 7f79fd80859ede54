package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.AppDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SchoolEnrollActivityTest extends AppTestCase {

    SchoolEnrollActivity screen;

    /** MainActivity imports the bundled school list at the app's start; the school picker searches it. */
    @Before
    public void open() {
        AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .saveSchoolInfo(RuntimeEnvironment.getApplication().getString(R.string.schoolinfo));
        screen = start(SchoolEnrollActivity.class);
    }

    void pickSchool(String keyword) {
        screen.findViewById(R.id.tv_school_name).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectSchoolActivity picker = start(SelectSchoolActivity.class, pick);
        type(picker, R.id.etKeyWord, keyword);
        ListView list = picker.findViewById(R.id.lvList);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void showsTheLinesOfThePickedSchoolInTheProvince() {
        pickSchool("武汉");
        assertEquals("武汉大学", text(screen, R.id.tv_school_name));

        screen.findViewById(R.id.rl_reload).performClick();
        LinearLayout list = screen.findViewById(R.id.ll_list_data);
        waitFor("the lines", () -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        View latest = list.getChildAt(0);
        assertEquals("2024", text(latest, R.id.tv_year));
        assertEquals("648", text(latest, R.id.tv_heigh));
        assertEquals("641", text(latest, R.id.tv_low));
        assertEquals("527", text(latest, R.id.tv_control));
    }

    @Test
    public void reloadWithoutASchoolIsRefusedAndASchoolWithoutLinesShowsTheEmptyView() {
        screen.findViewById(R.id.rl_reload).performClick();
        assertEquals("请输入正确的学校！", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.getStatusTip().isShowing());

        screen.findViewById(R.id.tv_location).performClick();
        pickArea(screen, "广东");
        screen.findViewById(R.id.tv_wen).performClick();
        pickSchool("北京师范");
        screen.findViewById(R.id.rl_reload).performClick();
        waitFor("the empty view", () -> screen.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_list_data).getVisibility());
    }
}
