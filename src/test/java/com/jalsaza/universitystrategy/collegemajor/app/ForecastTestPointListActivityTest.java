package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.choose;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.page;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.practise;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.subPoints;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

/** The sub-points of a knowledge point with the user's progress. */
public class ForecastTestPointListActivityTest extends AppTestCase {

    static View row(ForecastTestPointListActivity list, int row) {
        ListView lv = list.src_data.getRefreshableView();
        return lv.getAdapter().getView(row + 1, null, lv);
    }

    @Test
    public void theSubPointsShowTheProgressOfTheAnswersSentOnLeaving() {
        signIn("7501", "小何");
        ForecastTestPointListActivity list = subPoints("11", "集合与常用逻辑用语", "1");
        View screen = list.findViewById(android.R.id.content);
        assertEquals("0", text(screen, R.id.forecast_user_completed_num));
        assertEquals("/4", text(screen, R.id.forecast_total_question_num));
        assertEquals("集合的运算", text(row(list, 0), R.id.forecase_point_name));
        assertEquals("/3", text(row(list, 0), R.id.item_forecast_progress_total));
        assertEquals(3, ((RatingBar) row(list, 1).findViewById(R.id.forecast_kp_difficulty)).getProgress());

        // A right answer moves on to the second question; leaving sends both as done.
        ForecastTestPointQuestionActivity q = practise(list, 0);
        choose(page(q, R.id.vp_question_content, "2014广东卷"), 2);
        page(q, R.id.vp_question_content, "2013全国卷Ⅰ");
        q.findViewById(R.id.iv_close_ad).performClick();

        waitFor("the progress", () -> {
            list.src_data.simulatePull(true);
            return text(screen, R.id.forecast_user_completed_num).equals("2");
        });
        assertEquals(50, ((SeekBar) list.findViewById(R.id.forecast_my_seekbar)).getProgress());
        assertEquals("2", text(row(list, 0), R.id.item_forecast_progress_number));
    }
}
