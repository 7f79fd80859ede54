package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A school's admission scores by province and 文理; picking the province. */
public class SchoolScoreInfoActivityTest extends AppTestCase {

    SchoolScoreInfoActivity scores;

    void open() {
        Intent intent = new Intent()
                .putExtra(SchoolScoreInfoActivity.UNI_ID_FLAG, "101")
                .putExtra(SchoolScoreInfoActivity.UNI_NAME_FLAG, "北京大学");
        scores = start(SchoolScoreInfoActivity.class, intent);
        waitFor("the scores", () -> !scores.isLoading);
    }

    String cell(int row, int id) {
        LinearLayout batch = (LinearLayout) ((LinearLayout) scores.findViewById(R.id.llScroeInfo)).getChildAt(0);
        LinearLayout rows = batch.findViewById(R.id.llScoreInfo);
        return text(rows.getChildAt(row), id);
    }

    String text(int id) {
        return text(scores, id);
    }

    @Test
    public void showsTheLinesOfBeijingByTrackAndEmptyValuesAsDashes() {
        open();
        assertEquals("北京", text(R.id.tvAreaName));
        // 理科 first, latest year first.
        assertEquals("2019", cell(0, R.id.tvYear));
        assertEquals("689", text(R.id.tvThisAvg));
        assertTrue(text(R.id.tvLuquLabel).startsWith("2019年理科"));
        assertEquals("-", cell(1, R.id.tvWeici));

        scores.findViewById(R.id.tvWenKe).performClick();
        assertEquals("672", cell(0, R.id.tvAvg));
        assertEquals("672", text(R.id.tvThisAvg));
    }

    @Test
    public void pickingAnotherProvinceReloadsItsLines() {
        open();
        scores.findViewById(R.id.tvAreaName).performClick();
        Intent pick = shadowOf(scores).getNextStartedActivity();
        assertEquals(11, pick.getIntExtra(IndexActivity.SELECT_AREA_SELECTID, 0));

        SelectAreaActivity area = start(SelectAreaActivity.class, pick);
        ListView list = area.findViewById(R.id.lvList);
        // The current province is ticked.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivDuiGou).getVisibility());
        int hubei = 16;
        assertEquals("湖北", text(list.getAdapter().getView(hubei, null, list), R.id.tvName));
        list.performItemClick(list.getAdapter().getView(hubei, null, list), hubei, 0);
        assertTrue(area.isFinishing());

        assertEquals("湖北", text(R.id.tvAreaName));
        waitFor("the lines of Hubei", () -> !scores.isLoading);
        assertEquals("683", text(R.id.tvThisAvg));
    }

    @Test
    public void usingTheLocationWithoutOneSaysSoAndStays() {
        SelectAreaActivity area = start(SelectAreaActivity.class);
        area.findViewById(R.id.btnUse).performClick();

        assertEquals("暂未获取到您所在的省份", ShadowToast.getTextOfLatestToast());
        assertFalse(area.isFinishing());
    }
}
