package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The schools under a tag (985, 211, ...), page by page. */
public class SchoolListBySchoolTagActivityTest extends AppTestCase {

    @Test
    public void aTagListsItsSchoolsPageByPage() {
        Intent intent = new Intent()
                .putExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_ID, "1")
                .putExtra(SchoolListBySchoolTagActivity.SCHOOL_TAG_NAME, "985");
        SchoolListBySchoolTagActivity tag = start(SchoolListBySchoolTagActivity.class, intent);
        waitFor("the first page", () -> tag.mSchool_list.size() > 0 && !tag.isLoading);
        assertEquals(10, tag.mSchool_list.size());

        PullToRefreshListView list = tag.findViewById(R.id.src_data);
        list.simulatePull(false);
        waitFor("the second page", () -> !tag.isLoading);
        assertEquals(12, tag.mSchool_list.size());
        assertEquals("没有更多学校了", ShadowToast.getTextOfLatestToast());

        ListView rows = list.getRefreshableView();
        View last = rows.getAdapter().getView(12, null, rows);
        assertEquals("北京师范大学", text(last, R.id.tvUni_name));
        last.performClick();
        assertEquals("111", shadowOf(tag).getNextStartedActivity().getStringExtra(SchoolInfoActivity.UNI_ID_FLAG));

        // Pulling down starts again from the first page.
        list.simulatePull(true);
        waitFor("the reload", () -> !tag.isLoading);
        assertEquals(10, tag.mSchool_list.size());
    }
}
