package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

public class ToolActivityTest extends AppTestCase {

    @Test
    public void eachEntryOfTheToolsPageOpensItsScreenAndTheAvatarTheMenu() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_5).performClick();
        ToolActivity tools = (ToolActivity) MainActivity.getLisMonitors().get(4);

        int[] entries = {R.id.tool_main_motai_item_top_college_news, R.id.tool_main_motai_item_top_college_rianyu,
                R.id.tool_main_motai_item_top_search_volunteer, R.id.tool_main_motai_item_top_search_score,
                R.id.tool_main_motai_item_top_search_province_line, R.id.tool_main_motai_item_top_search_college,
                R.id.tool_main_motai_item_bottom_search_special, R.id.tool_main_motai_item_bottom_true_or_false};
        Class<?>[] screens = {NewsIndexActivity.class, SchoolInfoEverydayActivity.class, ToolSearchVolunteerActivity.class,
                AstScoreSearch.class, ProvinceLineSearch.class, SchoolEnrollActivity.class, ToolSpecialtyActivity.class,
                SchoolRealActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tools.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }

        tools.findViewById(R.id.tool_main_motai_item_top_icon).performClick();
        assertTrue(main.manager.getActivity("F").getWindow().getDecorView().isShown());
    }
}
