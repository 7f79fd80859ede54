package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.UserCenterMedal;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The medal center: the list, free and bought medals, wearing up to five. */
public class UserCenterMedalActivityTest extends AppTestCase {

    /** The signed-in user's medal center, its eight medals loaded. */
    UserCenterMedalActivity open(String userId) {
        // The app's start has set up the network; the login answer always carries the worn list.
        HttpUtil.init(RuntimeEnvironment.getApplication());
        signIn(userId, "").mymedal_list = new ArrayList<>();
        UserCenterMedalActivity page = start(UserCenterMedalActivity.class);
        waitFor("the medals", () -> page.medal_list.size() == 8);
        return page;
    }

    int position(UserCenterMedalActivity page, String id) {
        for (int i = 0; i < page.medal_list.size(); i++) {
            if (page.medal_list.get(i).id.equals(id)) {
                return i;
            }
        }
        throw new AssertionError("no medal " + id);
    }

    UserCenterMedal medal(UserCenterMedalActivity page, String id) {
        return page.medal_list.get(position(page, id));
    }

    String label(UserCenterMedalActivity page, String id) {
        GridView grid = page.findViewById(R.id.data);
        View cell = grid.getAdapter().getView(position(page, id), null, grid);
        return text(cell, R.id.tv_medal_label);
    }

    void tap(UserCenterMedalActivity page, String id) {
        int at = position(page, id);
        ((GridView) page.findViewById(R.id.data)).performItemClick(null, at, at);
    }

    @Test
    public void freeMedalsAreTakenBoughtOnesChargedAndOwnedOnesWorn() {
        UserCenterMedalActivity page = open("20002");
        assertEquals("领取", label(page, "101"));
        assertEquals("30金砖", label(page, "106"));

        tap(page, "101");
        waitFor("the free medal", () -> "1".equals(medal(page, "101").is_get));
        tap(page, "106");
        waitFor("the bought medal", () -> "1".equals(medal(page, "106").is_get));
        assertEquals(0, position(page, "106"));
        assertEquals("已获得", label(page, "106"));
        // 30 of the user's 60 bricks are spent: the 50-brick medal is out of reach.
        tap(page, "107");
        waitFor("the refusal", () -> ShadowToast.showedToast("金砖不足，还差20块金砖"));

        page.findViewById(R.id.tv_manger).performClick();
        tap(page, "107");
        assertEquals("您还未拥有此勋章，请先购买！", ShadowToast.getTextOfLatestToast());
        tap(page, "106");
        waitFor("the medal worn", () -> "1".equals(medal(page, "106").is_show));
        assertEquals("106", mBaseActivity.mUserInfo.mymedal_list.get(0).id);
        assertEquals(View.VISIBLE, page.findViewById(R.id.im_ad1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.im_ad2).getVisibility());
    }

    @Test
    public void aPurchaseIsRefusedWhenTheBricksFallShort() {
        UserCenterMedalActivity page = open("10002");

        tap(page, "105");

        waitFor("the refusal", () -> ShadowToast.showedToast("金砖不足，还差8块金砖"));
        assertEquals("0", medal(page, "105").is_get);
        assertEquals("20金砖", label(page, "105"));
    }

    @Test
    public void aSixthMedalIsNotWorn() {
        UserCenterMedalActivity page = open("20001");
        page.findViewById(R.id.tv_manger).performClick();
        tap(page, "105");
        waitFor("the fifth medal worn", () -> "1".equals(medal(page, "105").is_show));
        assertEquals(5, mBaseActivity.mUserInfo.mymedal_list.size());

        tap(page, "106");

        assertEquals("最多只能佩戴5个勋章！", ShadowToast.getTextOfLatestToast());
        assertFalse("1".equals(medal(page, "106").is_show));
        assertTrue(page.findViewById(R.id.im_ad5).getVisibility() == View.VISIBLE);
    }
}
