package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 校花 / 校草 gallery of a school. */
public class SchoolInfoBeautifulActivityTest extends AppTestCase {

    @Test
    public void bothListsLoadPageByPageAndAPictureOpensFullSize() {
        Intent intent = new Intent().putExtra(SchoolInfoBeautifulActivity.UNI_ID_FLAG, "101");
        ActivityController<SchoolInfoBeautifulActivity> screen = Robolectric.buildActivity(SchoolInfoBeautifulActivity.class, intent).setup();
        SchoolInfoBeautifulActivity gallery = screen.get();
        SchoolInfoBeautifulListActivity1 hua = (SchoolInfoBeautifulListActivity1) gallery.manager.getActivity("A");
        SchoolInfoBeautifulListActivity1 cao = (SchoolInfoBeautifulListActivity1) gallery.manager.getActivity("B");
        waitFor("both lists", () -> hua.listInfos.size() > 0 && cao.listInfos.size() > 0);

        assertEquals(6, hua.listInfos.size());
        assertEquals(2, cao.listInfos.size());
        PullToRefreshGridView grid = hua.findViewById(R.id.src_data);
        grid.simulatePull(false);
        waitFor("the next page", () -> hua.listInfos.size() == 7 && !hua.isLoading);
        grid.simulatePull(false);
        waitFor("the end", () -> !hua.isLoading);
        assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());

        gallery.findViewById(R.id.tv_cao).performClick();
        assertEquals(1, gallery.vpContent.getCurrentItem());

        GridView cells = grid.getRefreshableView();
        cells.getAdapter().getView(0, null, cells).performClick();
        Intent full = shadowOf(gallery.getApplication()).getNextStartedActivity();
        assertEquals("huacao/5001.jpg", full.getStringExtra(SchoolInfoBeautifulInfoActivity.STUDENT_IMAGE_URL_FLAG));
        SchoolInfoBeautifulInfoActivity picture = start(SchoolInfoBeautifulInfoActivity.class, full);
        picture.findViewById(R.id.iv_image).performClick();
        assertTrue(picture.isFinishing());

        // Closing the gallery destroys both embedded lists.
        gallery.findViewById(R.id.iv_back).performClick();
        screen.pause().stop().destroy();
        assertTrue(hua.isDestroyed() && cao.isDestroyed());
    }
}
