package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My followed majors: the list, a row to its detail, "choose" to the major browser, delete to unfollow. */
public class UserMyMajorActivityTest extends AppTestCase {

    Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void myMajorsOpenAndUnfollow() {
        // This account follows 汉语言文学 (data/major.json).
        signInAs("13912345678", "xuexi888");
        // As the Me menu's ivMyMajor does: a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMyMajorActivity.class);
        UserMyMajorActivity mine = start(UserMyMajorActivity.class, intent);
        waitFor("my majors", () -> mine.majorList.size() == 1);
        assertEquals("汉语言文学", mine.majorList.get(0).major_name);

        ListView list = mine.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The detail runs on its own here, not inside the major browser.
        Intent detail = nextStarted(MajorQueryInfoActivity.class);
        MajorQueryInfoActivity info = start(MajorQueryInfoActivity.class, detail);
        waitFor("the detail", () -> info.responseDetail != null);
        assertEquals("汉语言文学", info.responseDetail.res.major_name);
        assertEquals("1", info.responseDetail.res.is_focus);
        mine.findViewById(R.id.layoutChooseMajor).performClick();
        nextStarted(MajorQueryActivity.class);

        // The row's delete button (the swipe list's) unfollows it.
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        waitFor("the unfollow", () -> mine.majorList.isEmpty());
        assertEquals(List.of(), MajorQueryInfoActivityTest.myMajors());
    }
}
