package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.choose;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.page;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.practise;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.subPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** My practice history by subject and day, from the "Me" menu. */
public class ForecastMyQuestionActivityTest extends AppTestCase {

    /** The list of the subject page that has rows (besides the refresh header and footer). */
    static ListView filledList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() > 2) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = filledList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDaysPractisedAreListedPerSubjectAndADayIsPractisedAgain() {
        signIn("7401", "小黄");
        ForecastTestPointQuestionActivity q = practise(subPoints("51", "牛顿运动定律", "5"), 0);
        choose(page(q, R.id.vp_question_content, "理综"), 1);
        waitFor("the answers sent", () -> shadowOf(q).peekNextStartedActivity() != null);

        MyActivityTest.openMenu().findViewById(R.id.me_forecast_layout).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForecastMyQuestionActivity mine = start(ForecastMyQuestionActivity.class, open);

        // 物理 is the third tab.
        mine.findViewById(R.id.mRadioGroup_content).findViewById(2).performClick();
        waitFor("the physics days", () -> filledList(mine.vpSubjectContent) != null);
        ListView days = filledList(mine.vpSubjectContent);
        View row = days.getAdapter().getView(1, null, days);
        long today = LocalDate.now(ZoneId.of("Asia/Shanghai")).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(today * 1000)),
                text(row, R.id.forecast_my_question_item_date));
        assertEquals("1", text(row, R.id.forecast_my_question_item_num));

        days.performItemClick(row, 1, 1);
        Intent again = shadowOf(mine).getNextStartedActivity();
        assertEquals("myQuestionList", again.getStringExtra("showType"));
        assertEquals(String.valueOf(today), again.getStringExtra("date"));
        ForecastTestPointQuestionActivity redo = start(ForecastTestPointQuestionActivity.class, again);
        page(redo, R.id.vp_question_content, "理综");
        assertEquals("/1", text(redo, R.id.tv_page_total));

        // "Go grab" closes the history; the main shell turns to the forecast page.
        days.getRootView().findViewById(R.id.btn_forecast).performClick();
        assertTrue(mine.isFinishing());
    }
}
