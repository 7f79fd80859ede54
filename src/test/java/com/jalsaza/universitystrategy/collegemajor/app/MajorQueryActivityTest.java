package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Browsing majors: recommended 本科/专科 lists, the R.raw.config category tree, the detail overlay. */
public class MajorQueryActivityTest extends AppTestCase {

    static String rowTitle(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(list.getChildAt(i), R.id.major_list_title);
    }

    /** Clicks row i of a list as a tap does (the row is a laid-out child of the list). */
    static void tapRow(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
    }

    @Test
    public void recommendedMajorsCategoriesAndTheDetailOverlay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorQueryActivity.class)
                .putExtra("BROWSER_URL_INFO", ApiUrls.majorPageUrl);
        ActivityController<MajorQueryActivity> screen = Robolectric.buildActivity(MajorQueryActivity.class, intent).setup();
        MajorQueryActivity page = screen.get();
        ListView list = page.findViewById(R.id.major_query_list_result);

        // 本科 first: best-employed first.
        waitFor("recommended 本科 majors", () -> page.majorList.size() == 6);
        assertEquals("软件工程", rowTitle(list, 0));
        page.findViewById(R.id.tv_zhuan).performClick();
        waitFor("recommended 专科 majors", () -> "护理".equals(page.majorList.get(0).major_name));

        // The category tree of R.raw.config: 工学 -> 计算机类 (0809).
        page.findViewById(R.id.tv_ben).performClick();
        waitFor("本科 again", () -> "软件工程".equals(page.majorList.get(0).major_name));
        // A type tapped while the other type still loads replaces that request.
        page.findViewById(R.id.tv_zhuan).performClick();
        page.findViewById(R.id.tv_ben).performClick();
        waitFor("the last type tapped", () -> !page.isLoading);
        assertEquals("软件工程", page.majorList.get(0).major_name);
        page.findViewById(R.id.ll_selectSubject).performClick();
        ListView sections = page.findViewById(R.id.section_list);
        ListView children = page.findViewById(R.id.child_list);
        tapRow(sections, 0);
        tapRow(children, 0);
        assertEquals("计算机类", text(page, R.id.major_name_select));
        waitFor("the majors of 计算机类", () -> page.majorList.size() == 2
                && "计算机科学与技术".equals(page.majorList.get(1).major_name));
        assertEquals(View.VISIBLE, list.getVisibility());

        // A row opens the detail overlay; Back closes it, a second Back closes the screen.
        tapRow(list, 1);
        assertEquals("080901", MajorQueryInfoActivity.major_id_value);
        assertEquals(View.VISIBLE, page.findViewById(R.id.major_query_detail).getVisibility());
        MajorQueryInfoActivity info = (MajorQueryInfoActivity) page.manager.getActivity("MajorInfoActivity");
        waitFor("the detail", () -> "计算机科学与技术".equals(text(info, R.id.majorInfo_Name)));
        back(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_majorquery_page).getVisibility());
        // Another row shows its own major in the detail.
        tapRow(list, 0);
        String other = page.majorList.get(0).major_name;
        waitFor("the other detail", () -> other.equals(text(info, R.id.majorInfo_Name)));
        back(page);
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
        // The embedded detail screen is destroyed with the screen.
        screen.pause().stop().destroy();
        assertTrue(info.isDestroyed());
    }

    static void back(MajorQueryActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
