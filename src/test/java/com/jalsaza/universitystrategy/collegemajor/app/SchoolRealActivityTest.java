package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SchoolRealActivityTest extends AppTestCase {

    static void check(SchoolRealActivity screen, String name, int panel) {
        type(screen, R.id.etUni_name, name);
        screen.findViewById(R.id.tvSearch).performClick();
        waitFor(name, () -> !screen.getStatusTip().isShowing()
                && screen.findViewById(panel).getVisibility() == View.VISIBLE);
        assertEquals(name, text(screen, R.id.tvSearchUni_name));
        int shown = 0;
        for (int id : new int[] {R.id.llYes, R.id.llNo, R.id.llSorry}) {
            shown += screen.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void tellsGenuineFakeAndUnknownSchoolsApart() {
        SchoolRealActivity screen = start(SchoolRealActivity.class);
        check(screen, "武汉大学", R.id.llYes);
        check(screen, "北京经济管理大学", R.id.llNo);
        check(screen, "东海龙宫大学", R.id.llSorry);
    }

    @Test
    public void anEmptyNameIsRefused() {
        SchoolRealActivity screen = start(SchoolRealActivity.class);
        screen.findViewById(R.id.tvSearch).performClick();

        assertEquals("学校名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.llSearchInfo).getVisibility());
    }
}
