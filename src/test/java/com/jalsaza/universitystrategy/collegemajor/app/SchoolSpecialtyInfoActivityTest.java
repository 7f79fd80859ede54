package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

/** The majors a school offers. */
public class SchoolSpecialtyInfoActivityTest extends AppTestCase {

    @Test
    public void majorsAreGroupedTheFirstGroupOpenAndAMajorOpensItsPage() {
        Intent intent = new Intent()
                .putExtra(SchoolSpecialtyInfoActivity.UNI_ID_FLAG, "101")
                .putExtra(SchoolSpecialtyInfoActivity.UNI_NAME_FLAG, "北京大学");
        SchoolSpecialtyInfoActivity majors = start(SchoolSpecialtyInfoActivity.class, intent);
        ExpandableListView list = majors.findViewById(R.id.elv_list);
        waitFor("the first group open", () -> list.getExpandableListAdapter() != null && list.isGroupExpanded(0));
        ExpandableListAdapter groups = list.getExpandableListAdapter();

        assertEquals(4, groups.getGroupCount());
        View engineering = groups.getGroupView(0, true, null, list);
        assertEquals("工学", text(engineering, R.id.tvName));
        assertEquals("2", text(engineering, R.id.tvMajorNum));
        // A rank of "0" hides the rank row.
        assertEquals(View.GONE, groups.getChildView(3, 2, true, null, list).findViewById(R.id.llRank).getVisibility());

        View cs = groups.getChildView(0, 0, false, null, list);
        assertEquals("计算机科学与技术", text(cs, R.id.tvMajorName));
        cs.performClick();
        Intent major = shadowOf(majors).getNextStartedActivity();
        assertEquals(MajorQueryActivity.class.getName(), major.getComponent().getClassName());
        assertEquals("080901", major.getStringExtra("major_id"));
    }
}
