package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching majors: hot tags, the search with its 本科/专科 tabs, the empty-keyword check. */
public class MajorQueryListActivityTest extends AppTestCase {

    MajorQueryListActivity search;

    /** Opened as MajorQueryActivity's search box does: a plain intent. */
    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorQueryListActivity.class);
        search = start(MajorQueryListActivity.class, intent);
    }

    /** The hot tags, in the rows ViewMajorRecommend lays out. */
    List<TextView> hotTags() {
        List<TextView> tags = new ArrayList<>();
        ViewGroup rows = search.findViewById(R.id.view_container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                tags.add((TextView) row.getChildAt(i));
            }
        }
        return tags;
    }

    String openedMajor() {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MajorQueryActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("major_id");
    }

    @Test
    public void hotTagsAndASearchOpenTheMajor() {
        waitFor("the hot majors", () -> hotTags().size() == 9);
        assertEquals("计算机科学与技术", hotTags().get(0).getText().toString());
        hotTags().get(0).performClick();
        assertEquals("080901", openedMajor());

        type(search, R.id.major_search_input, "计算机");
        search.findViewById(R.id.major_search).performClick();
        waitFor("the 本科 results", () -> search.searchList.size() == 1);
        assertEquals("计算机科学与技术", search.searchList.get(0).major_name);
        TextView count = search.findViewById(R.id.majorNoticeNumber);
        assertEquals("1", count.getText().toString());

        search.findViewById(R.id.major_search_zhua).performClick();
        assertEquals("计算机应用技术", search.searchList.get(0).major_name);

        // Row 0 of the list is its header (the tabs); the first result is row 1.
        ListView list = search.findViewById(R.id.lv_all_majors);
        list.performItemClick(null, 1, 1);
        assertEquals("610201", openedMajor());
    }

    @Test
    public void anEmptyNameIsRefusedWithoutARequest() {
        type(search, R.id.major_search_input, "   ");
        search.findViewById(R.id.major_search).performClick();

        assertEquals("专业名称不能为空!", ShadowToast.getTextOfLatestToast());
        // Not submitted: the box still swaps tags and results as the user types.
        assertTrue(search.KeyNeedListener);
        assertEquals(0, search.searchList.size());
    }
}
