package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.util.UserPreferences;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForecastActivityTest extends AppTestCase {

    /** Opens the forecast page (tab 2) of the main shell and waits for its knowledge points. */
    static ForecastActivity openForecastPage() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_2).performClick();
        ForecastActivity forecast = (ForecastActivity) MainActivity.getLisMonitors().get(1);
        waitFor("the knowledge points", () -> rows(forecast).getChildCount() > 0);
        return forecast;
    }

    static LinearLayout rows(ForecastActivity forecast) {
        return (LinearLayout) forecast.findViewById(R.id.forecast_content_layout);
    }

    static String name(ForecastActivity forecast, int row) {
        return text(rows(forecast).getChildAt(row), R.id.txt_forecast_name);
    }

    @Test
    public void theKnowledgePointsOfEachSubjectOpenTheirSubPointsAndKeepTheLastRow() {
        ForecastActivity forecast = openForecastPage();
        assertEquals("集合与常用逻辑用语", name(forecast, 0));
        assertEquals("2", text(rows(forecast).getChildAt(0), R.id.txt_forecast_time));

        rows(forecast).getChildAt(1).performClick();
        Intent open = shadowOf(forecast).getNextStartedActivity();
        assertEquals(ForecastTestPointListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("kp_id"));
        assertEquals("函数与导数", open.getStringExtra("kp_name"));
        assertEquals("1", open.getStringExtra("subject_id"));
        assertEquals(View.VISIBLE, rows(forecast).getChildAt(1).findViewById(R.id.iv_forecast_item).getVisibility());

        // 物理 is the third subject of the picker.
        forecast.findViewById(R.id.txt_forecast_subject).performClick();
        PopupWindow picker = shadowOf(forecast.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.label3).performClick();
        waitFor("the physics points", () -> name(forecast, 0).equals("牛顿运动定律"));
        assertEquals("物理", forecast.subject.getText().toString());

        // Back on 理数 the row clicked last is marked again; it is kept per subject in the preferences.
        forecast.findViewById(R.id.txt_forecast_subject).performClick();
        shadowOf(forecast.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.label1).performClick();
        waitFor("the maths points", () -> name(forecast, 0).equals("集合与常用逻辑用语"));
        assertEquals(View.INVISIBLE, rows(forecast).getChildAt(0).findViewById(R.id.iv_forecast_item).getVisibility());
        assertEquals(View.VISIBLE, rows(forecast).getChildAt(1).findViewById(R.id.iv_forecast_item).getVisibility());
        assertEquals("1,1", new UserPreferences(forecast).getForecastClickData());
    }

    @Test
    public void theForecastBadgeOpensTheKnowledgePointsForecast() {
        ForecastActivity forecast = openForecastPage();
        rows(forecast).getChildAt(0).findViewById(R.id.ll_forecast_type).performClick();
        Intent open = shadowOf(forecast).getNextStartedActivity();
        assertEquals(ForecastAuthorityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("kp_id"));

        ForecastAuthorityActivity authority = start(ForecastAuthorityActivity.class, open);
        LinearLayout trend = (LinearLayout) authority.findViewById(R.id.ll_authority_trend);
        waitFor("the forecast", () -> trend.getChildCount() > 0);
        assertEquals("2014年：17次", ((TextView) trend.getChildAt(2)).getText().toString());
        LinearLayout previous = (LinearLayout) authority.findViewById(R.id.ll_authority_previous);
        assertEquals("2014年：选择题（广东）、选择题（全国）", ((TextView) previous.getChildAt(0)).getText().toString());
        assertEquals("集合的运算几乎每年必考，属送分题", text(authority, R.id.tv_authority_familiar));
    }

    /** Keeps a grab schedule of one window as the schedule request does. */
    static void keepSchedule(String begin, String stop) {
        new UserPreferences(RuntimeEnvironment.getApplication()).saveRecommendScheduleData("{\"errcode\":\"0\",\"state\":\"1\","
                + "\"res\":{\"begin_period\":[\"" + begin + "\"],\"stop_period\":[\"" + stop + "\"]}}");
    }

    static String countdown(ForecastActivity forecast) {
        return ForecastScreens.texts(forecast.findViewById(R.id.cut_time_layout));
    }

    @Test
    public void theGrabScheduleComesFromTheServerAndIsKept() {
        ForecastActivity forecast = openForecastPage();
        UserPreferences prefs = new UserPreferences(forecast);
        waitFor("the schedule", () -> prefs.getRecommendScheduleData().contains("\"07:30:00\""));
    }

    @Test
    public void inTheGrabWindowASignedInUserGrabsAQuestionOfTheSubject() {
        keepSchedule("00:00:00", "23:59:59");
        signIn("7201", "小郑");
        ForecastActivity forecast = openForecastPage();
        assertTrue(countdown(forecast).startsWith("抓题中"));

        forecast.findViewById(R.id.ll_grab_questions).performClick();
        Intent grab = shadowOf(forecast).getNextStartedActivity();
        assertEquals(ForecastMustTestQuestionActivity.class.getName(), grab.getComponent().getClassName());
        assertEquals("1", grab.getStringExtra("subjectID"));

        ForecastMustTestQuestionActivity must = start(ForecastMustTestQuestionActivity.class, grab);
        QuestionView question = ForecastScreens.page(must, R.id.question_rl, "");
        assertTrue(text(question, R.id.tv_question_info).contains("卷"));
    }

    @Test
    public void outsideTheGrabWindowNothingIsGrabbedAndInsideItTheLoginComesFirst() {
        boolean morning = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) < 12;
        keepSchedule(morning ? "20:00:00" : "02:00:00", morning ? "21:00:00" : "03:00:00");
        ForecastActivity forecast = openForecastPage();
        assertTrue(countdown(forecast).contains("后开抓"));
        forecast.findViewById(R.id.ll_grab_questions).performClick();
        assertEquals("不在抓题时间段，请等候……", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forecast).getNextStartedActivity());

        keepSchedule("00:00:00", "23:59:59");
        forecast.InitIndexData(1);
        forecast.findViewById(R.id.ll_grab_questions).performClick();
        PopupWindow login = shadowOf(forecast.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertTrue(login.getContentView().findViewById(R.id.base_login_close_layout) != null);
        assertNull(shadowOf(forecast).getNextStartedActivity());
    }
}
