package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The schools page (page 3 of MainActivity) with its featured schools and hot tags. */
public class SchoolActivityTest extends AppTestCase {

    MainActivity main;
    SchoolActivity page;
    ShadowActivity shadow;
    LinearLayout schools;

    @Before
    public void open() {
        main = start(MainActivity.class);
        main.findViewById(R.id.tab_4).performClick();
        page = (SchoolActivity) MainActivity.getLisMonitors().get(3);
        shadow = shadowOf(page);
        schools = page.findViewById(R.id.llSchoolList);
        waitFor("the featured schools", () -> schools.getChildCount() > 0);
    }

    @Test
    public void showsFeaturedSchoolsAndHotTagsAndOpensThem() {
        assertEquals(5, schools.getChildCount());
        assertEquals("清华大学", text(schools.getChildAt(0), R.id.tvSchoolName));
        GridView tags = page.findViewById(R.id.gvHotTag);
        assertEquals(6, tags.getAdapter().getCount());

        schools.getChildAt(1).performClick();
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(SchoolInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("101", profile.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        tags.performItemClick(tags.getChildAt(0), 0, 0);
        Intent byTag = shadow.getNextStartedActivity();
        assertEquals("1", byTag.getStringExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_ID));
        assertEquals("985", byTag.getStringExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_NAME));

        page.findViewById(R.id.tvSearchSchool).performClick();
        assertEquals(SearchSchool.class.getName(), nextStarted());
        page.findViewById(R.id.llSchoolOfRank).performClick();
        assertEquals(IndexSchoolRankActivity.class.getName(), nextStarted());
        page.findViewById(R.id.imgMyInfo).performClick();
        assertTrue(main.manager.getActivity("F").getWindow().getDecorView().isShown());
    }

    @Test
    public void areaRowOpensTheUsersProvinceElseBeijing() {
        page.findViewById(R.id.llArea).performClick();
        Intent area = shadow.getNextStartedActivity();
        assertEquals("11", area.getStringExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_ID_FLAG));
        assertEquals("北京", area.getStringExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_NAME_FLAG));

        signIn("u4001", "小周").prov_id = "42";
        page.getUserInfo().prov_name = "湖北";
        page.findViewById(R.id.llArea).performClick();
        assertEquals("42", shadow.getNextStartedActivity().getStringExtra(SearchSchoolByArea.SEARCHSCHOOLBYAREA_PROV_ID_FLAG));
    }

    @Test
    public void pullingDownReloadsWithoutDuplicatingRows() {
        CustomPullToRefreshScrollView list = page.findViewById(R.id.src_data);
        list.simulatePull(true);
        waitFor("the refresh", () -> !list.isRefreshing());

        assertEquals(5, schools.getChildCount());
    }
}
