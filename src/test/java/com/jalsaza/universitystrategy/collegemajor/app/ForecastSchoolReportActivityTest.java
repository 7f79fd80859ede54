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
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The report card of a knowledge point after practising it, one question of it. */
public class ForecastSchoolReportActivityTest extends AppTestCase {

    static final int PAGER = R.id.vp_question_content;

    @Test
    public void theReportCardCountsTheAnswersSentAndOpensEachQuestion() {
        signIn("7301", "小陈");
        ForecastTestPointQuestionActivity q = practise(subPoints("11", "集合与常用逻辑用语", "1"), 0);
        choose(page(q, PAGER, "2014广东卷"), 2);
        choose(page(q, PAGER, "2013全国卷Ⅰ"), 0);
        page(q, PAGER, "2013全国卷Ⅰ").findViewById(R.id.btn_question_next).performClick();
        page(q, PAGER, "2012北京卷");
        q.findViewById(R.id.tv_submit_question).performClick();
        waitFor("the report card", () -> shadowOf(q).peekNextStartedActivity() != null);

        ForecastSchoolReportActivity report = start(ForecastSchoolReportActivity.class,
                shadowOf(q).getNextStartedActivity());
        ViewGroup grid = (ViewGroup) report.findViewById(R.id.report_gridview);
        waitFor("the report", () -> grid.getChildCount() > 0);
        assertEquals("1", text(report, R.id.correct_num_tv));
        assertEquals("/3", text(report, R.id.total_num_tv));
        assertEquals("1", text(report, R.id.user_ranking_tv));
        ViewGroup cells = (ViewGroup) grid.getChildAt(0);
        assertEquals(3, cells.getChildCount());
        assertEquals("2", ((TextView) cells.getChildAt(1)).getText().toString());

        cells.getChildAt(1).performClick();
        Intent single = shadowOf(report).getNextStartedActivity();
        assertEquals(ForecastSingleQuestionActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("1002", single.getStringExtra("questioinId"));
        assertEquals("2", single.getStringExtra("questioinResult"));
        assertEquals("1", single.getStringExtra("subjectId"));
    }

    @Test
    public void oneQuestionOfTheReportShowsItsAnswerAndTheUsersMark() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForecastSingleQuestionActivity.class);
        intent.putExtra("questioinId", "1004");
        intent.putExtra("subjectId", "1");
        intent.putExtra("questioinResult", "1");
        ForecastSingleQuestionActivity single = start(ForecastSingleQuestionActivity.class, intent);

        QuestionView question = page(single, R.id.question_rl, "2014广东卷");
        TextView answer = (TextView) question.findViewById(R.id.ctv_question_answer);
        waitFor("the answer", () -> answer.length() > 0);
        assertEquals("A", answer.getText().toString());
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_question_answer).getVisibility());
        assertTrue(question.findViewById(R.id.tv_isee_yes).isSelected());
        assertTrue(text(question, R.id.ctv_question_options).contains("充分不必要条件"));
    }
}
