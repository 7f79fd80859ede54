package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** School of the day, today first, older days on pulling up. */
public class SchoolInfoEverydayActivityTest extends AppTestCase {

    @Test
    public void todaysSchoolComesFirstAndOlderDaysFollow() {
        SchoolInfoEverydayActivity everyday = start(SchoolInfoEverydayActivity.class);
        waitFor("the days", () -> everyday.listInfos.size() > 0 && !everyday.isLoading);
        PopupWindow guide = shadowOf(everyday.getApplication()).getLatestPopupWindow();
        assertNotNull(guide.getContentView().findViewById(R.id.tv_know));

        assertEquals(10, everyday.listInfos.size());
        SimpleDateFormat day = new SimpleDateFormat("M月d日", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        PullToRefreshListView list = everyday.findViewById(R.id.src_list);
        ListView rows = list.getRefreshableView();
        View today = rows.getAdapter().getView(1, null, rows);
        assertTrue(text(today, R.id.tv_everyday_title).startsWith(day.format(new Date())));

        list.simulatePull(false);
        waitFor("older days", () -> !everyday.isLoading);
        assertEquals(20, everyday.listInfos.size());

        today.performClick();
        Intent picture = shadowOf(everyday).getNextStartedActivity();
        assertTrue(picture.getStringExtra(SchoolInfoBeautifulInfoActivity.STUDENT_IMAGE_URL_FLAG).startsWith("everyday/"));
    }
}
