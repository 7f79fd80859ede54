package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

public class ProvinceLineSearchTest extends AppTestCase {

    static String cell(LinearLayout list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    @Test
    public void searchesTheControlLinesOfTheProvinceForLiThenWen() {
        ProvinceLineSearch screen = start(ProvinceLineSearch.class);
        LinearLayout list = screen.findViewById(R.id.ll_list);

        screen.findViewById(R.id.iv_major_search_image).performClick();
        waitFor("the lines", () -> list.getChildCount() > 0);
        assertEquals(6, list.getChildCount());
        assertEquals("2024", cell(list, 0, R.id.tv_2017));
        assertEquals("本科一批", cell(list, 0, R.id.tv_batch));
        assertEquals("527", cell(list, 0, R.id.tv_shengkong));

        screen.findViewById(R.id.tv_wen).performClick();
        screen.findViewById(R.id.iv_major_search_image).performClick();
        waitFor("the wen lines", () -> cell(list, 0, R.id.tv_shengkong).equals("545"));
    }

    @Test
    public void aProvinceWithoutLinesShowsTheEmptyViewOnlyAfterTheSearch() {
        ProvinceLineSearch screen = start(ProvinceLineSearch.class);
        screen.findViewById(R.id.ll_select_area).performClick();
        pickArea(screen, "西藏");
        assertEquals("西藏", text(screen, R.id.tv_select_area));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty).getVisibility());

        screen.findViewById(R.id.iv_major_search_image).performClick();
        waitFor("the empty view", () -> screen.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_list).getVisibility());
    }

    @Test
    public void backWhileSearchingCancelsTheSearchAndStays() {
        ProvinceLineSearch screen = start(ProvinceLineSearch.class);
        screen.findViewById(R.id.iv_major_search_image).performClick();
        assertTrue(screen.getStatusTip().isShowing());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertFalse(screen.getStatusTip().isShowing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
