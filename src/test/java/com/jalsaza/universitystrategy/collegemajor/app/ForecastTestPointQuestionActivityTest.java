package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.choose;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.current;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.page;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.practise;
import static com.jalsaza.universitystrategy.collegemajor.app.ForecastScreens.subPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.KeyValueStore;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForecastTestPointQuestionActivityTest extends AppTestCase {

    static final int PAGER = R.id.vp_question_content;

    @Test
    public void theQuestionsOfASubPointArePagedAndTheSubmitOpensTheReportCard() {
        signIn("7101", "小林");
        ForecastTestPointQuestionActivity q = practise(subPoints("11", "集合与常用逻辑用语", "1"), 0);
        page(q, PAGER, "2014广东卷");
        assertEquals("1", text(q, R.id.tv_page_number));
        assertEquals("/3", text(q, R.id.tv_page_total));
        assertEquals(View.GONE, q.findViewById(R.id.tv_submit_question).getVisibility());

        page(q, PAGER, "2014广东卷").findViewById(R.id.btn_question_next).performClick();
        page(q, PAGER, "2013全国卷Ⅰ").findViewById(R.id.btn_question_next).performClick();
        QuestionView last = page(q, PAGER, "2012北京卷");
        assertEquals(2, current(q));
        assertEquals("3", text(q, R.id.tv_page_number));
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_submit_question).getVisibility());
        CharSequence title = ((TextView) last.findViewById(R.id.ctv_question_title)).getText();
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);

        q.findViewById(R.id.tv_submit_question).performClick();
        waitFor("the report card", () -> shadowOf(q).peekNextStartedActivity() != null);
        Intent report = shadowOf(q).getNextStartedActivity();
        assertEquals(ForecastSchoolReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("111", report.getStringExtra("kp_id"));
        assertEquals("1", report.getStringExtra("subjectId"));
        assertTrue(q.isFinishing());
    }

    @Test
    public void aRightAnswerIsMarkedGotItAndMovesOnAWrongOneIsMarkedNot() {
        signIn("7102", "小周");
        ForecastTestPointQuestionActivity q = practise(subPoints("11", "集合与常用逻辑用语", "1"), 0);

        choose(page(q, PAGER, "2014广东卷"), 2);
        assertEquals("1", KeyValueStore.getInstance().getValue("1001"));
        assertEquals(1, current(q));

        QuestionView second = page(q, PAGER, "2013全国卷Ⅰ");
        choose(second, 0);
        assertEquals("2", KeyValueStore.getInstance().getValue("1002"));
        assertEquals(1, current(q));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_question_answer).getVisibility());
    }

    @Test
    public void gettingTheLastQuestionRightSubmitsByItselfButNotWithoutSignIn() {
        ForecastTestPointQuestionActivity q = practise(subPoints("11", "集合与常用逻辑用语", "1"), 1);
        assertEquals("/1", text(q, R.id.tv_page_total));
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_submit_question).getVisibility());

        choose(page(q, PAGER, "2014广东卷"), 0);
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(q).getNextStartedActivity());
        assertFalse(q.isFinishing());

        signIn("7103", "小吴");
        q.findViewById(R.id.tv_submit_question).performClick();
        waitFor("the report card", () -> shadowOf(q).peekNextStartedActivity() != null);
        assertEquals("112", shadowOf(q).getNextStartedActivity().getStringExtra("kp_id"));
    }

    @Test
    public void theAnsweringInstructionsOpenFromTheQuestions() {
        ForecastTestPointQuestionActivity q = practise(subPoints("12", "函数与导数", "1"), 0);
        q.findViewById(R.id.ll_btn_question_read_info).performClick();
        Intent info = shadowOf(q).getNextStartedActivity();
        assertEquals(ForecastTestPointQuestionReadInfoActivity.class.getName(), info.getComponent().getClassName());

        ForecastTestPointQuestionReadInfoActivity read = start(ForecastTestPointQuestionReadInfoActivity.class, info);
        assertTrue(ForecastScreens.texts(read.findViewById(android.R.id.content)).contains("选择题点选项作答"));
    }
}
