package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

public class AstScoreSearchTest extends AppTestCase {

    @Test
    public void showsTheTimetableOfTheDefaultProvinceAndHandsLinksAndPhonesToTheSystem() {
        AstScoreSearch screen = start(AstScoreSearch.class);
        LinearLayout dates = screen.findViewById(R.id.llLuquList);
        waitFor("the timetable", () -> dates.getChildCount() > 0);

        assertEquals("北京", text(screen, R.id.tvSelectArea));
        assertEquals("6月25日", text(screen, R.id.tvPublish_date));
        assertEquals(4, dates.getChildCount());
        assertEquals("本科一批", text(dates.getChildAt(1), R.id.tvBatchName));

        screen.findViewById(R.id.rlUrlSearch).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/web/scorequery?prov_id=11"));

        screen.findViewById(R.id.rlPhoneSearch).performClick();
        assertEquals("tel:010-82837100", shadowOf(screen).getNextStartedActivity().getDataString());

        LinearLayout others = screen.findViewById(R.id.llOtherSearch);
        others.getChildAt(1).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:106695888", dial.getDataString());
    }

    @Test
    public void anotherProvinceReloadsAndOneWithoutATimetableShowsTheEmptyView() {
        AstScoreSearch screen = start(AstScoreSearch.class);
        LinearLayout dates = screen.findViewById(R.id.llLuquList);
        waitFor("the timetable", () -> dates.getChildCount() == 4);

        screen.findViewById(R.id.rlSelectArea).performClick();
        pickArea(screen, "广东");
        waitFor("Guangdong's timetable", () -> dates.getChildCount() == 3);
        assertEquals("广东", text(screen, R.id.tvSelectArea));

        screen.findViewById(R.id.rlSelectArea).performClick();
        pickArea(screen, "西藏");
        waitFor("the empty view", () -> screen.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dates.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlUrlSearch).getVisibility());
    }
}
