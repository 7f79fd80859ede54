package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForecastActivityTest extends AppTestCase {

    /** Opens the forecast page (tab 2) of the main shell and waits for its knowledge points. */
    static ForecastActivity openForecastPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        ForecastActivity forecast = (ForecastActivity) MainActivity.getLisMonitors().get(1);
        waitFor("the knowledge points", () -> rows(forecast).getChildCount() > 0);
        return forecast;
    }

    static LinearLayout rows(ForecastActivity forecast) {
        return (LinearLayout) forecast.findViewById(R.id.forecast_content_layout);
    }

    static String name(ForecastActivity forecast, int row) {
        return ((TextView) rows(forecast).getChildAt(row).findViewById(R.id.txt_forecast_name)).getText().toString();
    }

    @Test
    public void theKnowledgePointsOfEachSubjectOpenTheirSubPointsAndKeepTheLastRow() {
        ForecastActivity forecast = openForecastPage();
        assertEquals("集合与常用逻辑用语", name(forecast, 0));
        assertEquals("2", ((TextView) rows(forecast).getChildAt(0).findViewById(R.id.txt_forecast_time)).getText().toString());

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
        assertEquals(View.INVISIBLE, rows(forecast).getChildAt(0).findViewById(R.id.iv_forecast_item).getVisibility());
        assertEquals("1,1", new UserPreferences(forecast).getForecastClickData());
    }
}
