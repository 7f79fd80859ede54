package com.jalsaza.universitystrategy.collegemajor.app;

import static com.jalsaza.universitystrategy.collegemajor.AppTestCase.start;
import static com.jalsaza.universitystrategy.collegemajor.AppTestCase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.widget.QuestionView;

import org.robolectric.RuntimeEnvironment;

/** Steps the forecast tests share: the screens opened as their callers open them, a question page, an answer. */
final class ForecastScreens {

    private ForecastScreens() {
    }

    /** The sub-points of a knowledge point, opened with the extras its forecast row passes. */
    static ForecastTestPointListActivity subPoints(String kpId, String kpName, String subject) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForecastTestPointListActivity.class);
        intent.putExtra("kp_id", kpId);
        intent.putExtra("kp_name", kpName);
        intent.putExtra("subject_id", subject);
        ForecastTestPointListActivity list = start(ForecastTestPointListActivity.class, intent);
        waitFor("the sub-points", () -> list.kpLists.size() > 0);
        return list;
    }

    /** Taps a sub-point row (the list has a refresh header in front) and opens its questions. */
    static ForecastTestPointQuestionActivity practise(ForecastTestPointListActivity list, int row) {
        ListView lv = list.src_data.getRefreshableView();
        lv.performItemClick(null, row + 1, row + 1);
        return start(ForecastTestPointQuestionActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The question page whose info line names the paper, once its content is shown. */
    static QuestionView page(Activity screen, int pager, String paper) {
        QuestionView[] found = new QuestionView[1];
        waitFor("the question of " + paper, () -> {
            found[0] = find(screen.findViewById(pager), paper);
            return found[0] != null && ((TextView) found[0].findViewById(R.id.ctv_question_title)).length() > 0;
        });
        return found[0];
    }

    private static QuestionView find(View view, String paper) {
        if (view instanceof QuestionView) {
            String info = ((TextView) view.findViewById(R.id.tv_question_info)).getText().toString();
            return info.contains(paper) ? (QuestionView) view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                QuestionView q = find(group.getChildAt(i), paper);
                if (q != null) {
                    return q;
                }
            }
        }
        return null;
    }

    /** Taps an option (0 = A) once the options can be chosen. */
    static void choose(QuestionView page, int option) {
        LinearLayout options = (LinearLayout) page.findViewById(R.id.ll_question_options);
        waitFor("the options", () -> options.getChildCount() > option);
        options.getChildAt(option).performClick();
    }

    /** All the texts shown under a view, one after another. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    static int current(ForecastTestPointQuestionActivity screen) {
        return ((ViewPager) screen.findViewById(R.id.vp_question_content)).getCurrentItem();
    }
}
