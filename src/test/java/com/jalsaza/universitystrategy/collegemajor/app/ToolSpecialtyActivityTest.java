package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.CustomPullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolSpecialtyActivityTest extends AppTestCase {

    static TextView cell(LinearLayout list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    static void search(ToolSpecialtyActivity screen, String name) {
        type(screen, R.id.et_specialty_name, name);
        screen.findViewById(R.id.btn_serarch).performClick();
    }

    @Test
    public void listsTheMajorsLinesPageByPageAndOpensTheMajorAndTheSchool() {
        ToolSpecialtyActivity screen = start(ToolSpecialtyActivity.class);
        LinearLayout list = screen.findViewById(R.id.ll_list);
        search(screen, "计算机");
        waitFor("the first page", () -> list.getChildCount() > 0);

        assertEquals(5, list.getChildCount());
        assertEquals("计算机科学与技术", cell(list, 0, R.id.tvSpecialtyName).getText().toString());
        assertEquals("清华大学", cell(list, 0, R.id.tvSchoolName).getText().toString());
        assertEquals("695", cell(list, 0, R.id.tvAvg).getText().toString());

        CustomPullToRefreshScrollView scroll = screen.findViewById(R.id.src_data);
        scroll.simulatePull(false);
        waitFor("the second page", () -> list.getChildCount() == 10);
        assertEquals("2023", cell(list, 9, R.id.tvYear).getText().toString());
        scroll.simulatePull(false);
        waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        cell(list, 0, R.id.tvSpecialtyName).performClick();
        assertEquals(MajorQueryInfoActivity.class.getName(), nextStarted());
        assertEquals("080901", MajorQueryInfoActivity.major_id_value);
        cell(list, 0, R.id.tvSchoolName).performClick();
        Intent school = shadowOf(screen).getNextStartedActivity();
        assertEquals("102", school.getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));
    }

    @Test
    public void theFirstSearchNeedsAName() {
        ToolSpecialtyActivity screen = start(ToolSpecialtyActivity.class);
        search(screen, "");

        assertEquals("请输入专业名称", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getStatusTip().isShowing());
    }

    @Test
    public void backCancelsASearchAndTheNextSearchRuns() {
        ToolSpecialtyActivity screen = start(ToolSpecialtyActivity.class);
        LinearLayout list = screen.findViewById(R.id.ll_list);
        search(screen, "计算机");
        assertTrue(screen.getStatusTip().isShowing());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        search(screen, "计算机");
        waitFor("the first page", () -> list.getChildCount() == 5);
    }

    @Test
    public void aProvincePickedAfterTheFirstSearchAppliesToTheNext() {
        ToolSpecialtyActivity screen = start(ToolSpecialtyActivity.class);
        LinearLayout list = screen.findViewById(R.id.ll_list);
        search(screen, "计算机");
        waitFor("Beijing's lines", () -> list.getChildCount() == 5);

        screen.findViewById(R.id.ll_select_area).performClick();
        pickArea(screen, "广东");
        search(screen, "计算机");
        waitFor("Guangdong's lines", () -> list.getChildCount() == 2);
        assertEquals("华中科技大学", cell(list, 0, R.id.tvSchoolName).getText().toString());
    }
}
