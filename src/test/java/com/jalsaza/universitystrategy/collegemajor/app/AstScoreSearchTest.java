package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

public class AstScoreSearchTest extends AppTestCase {

    @Test
    public void showsTheTimetableOfTheDefaultProvinceAndHandsLinksAndPhonesToTheSystem() {
        AstScoreSearch screen = ToolScreens.open(AstScoreSearch.class);
        LinearLayout dates = screen.findViewById(R.id.llLuquList);
        waitFor("the timetable", () -> dates.getChildCount() > 0);

        assertEquals("北京", ((TextView) screen.findViewById(R.id.tvSelectArea)).getText().toString());
        assertEquals("6月25日", ((TextView) screen.findViewById(R.id.tvPublish_date)).getText().toString());
        assertEquals(4, dates.getChildCount());
        assertEquals("本科一批", ((TextView) dates.getChildAt(1).findViewById(R.id.tvBatchName)).getText().toString());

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
        AstScoreSearch screen = ToolScreens.open(AstScoreSearch.class);
        LinearLayout dates = screen.findViewById(R.id.llLuquList);
        waitFor("the timetable", () -> dates.getChildCount() == 4);

        screen.findViewById(R.id.rlSelectArea).performClick();
        ToolScreens.pickArea(screen, "广东");
        waitFor("Guangdong's timetable", () -> dates.getChildCount() == 3);
        assertEquals("广东", ((TextView) screen.findViewById(R.id.tvSelectArea)).getText().toString());

        screen.findViewById(R.id.rlSelectArea).performClick();
        ToolScreens.pickArea(screen, "西藏");
        waitFor("the empty view", () -> screen.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dates.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlUrlSearch).getVisibility());
    }
}
