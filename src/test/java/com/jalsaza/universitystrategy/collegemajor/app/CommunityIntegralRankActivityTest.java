package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;

/** The points (成长值) rank, opened from the gold-brick page; a row opens the user's home page. */
public class CommunityIntegralRankActivityTest extends AppTestCase {

    @Test
    public void theRankListsUsersByPoints() {
        CommunityIntegralRankActivity rank = start(CommunityIntegralRankActivity.class);
        ListView list = (ListView) rank.findViewById(R.id.src_list);
        waitFor("the rank", () -> list.getAdapter().getCount() >= 3);

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("广东学长阿杰", text(first, R.id.tv_nickname));
        assertEquals("2310.00", text(first, R.id.tv_total));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("北京考生小林", text(second, R.id.tv_nickname));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.iv_ads).getVisibility());

        first.performClick();
        Intent home = shadowOf(rank).getNextStartedActivity();
        assertEquals(CommunityUserCenterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10004", home.getStringExtra("user_id"));
    }
}
