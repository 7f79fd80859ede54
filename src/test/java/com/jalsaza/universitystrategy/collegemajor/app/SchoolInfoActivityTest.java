package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.collegemajor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A school's profile; following it; its campus-life page. */
public class SchoolInfoActivityTest extends AppTestCase {

    static SchoolInfoActivity open(String uniId) {
        Intent intent = new Intent().putExtra(SchoolInfoActivity.UNI_ID_FLAG, uniId);
        SchoolInfoActivity info = start(SchoolInfoActivity.class, intent);
        waitFor("the profile", () -> !info.isLoading);
        return info;
    }

    @Test
    public void theProfileShowsTheSchoolAndOpensItsPages() {
        SchoolInfoActivity info = open("101");
        ShadowActivity shadow = shadowOf(info);

        assertEquals("北京大学", text(info, R.id.tv_uni_name));
        assertEquals("综合排名：2", text(info, R.id.tv_gkp_rank_label));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_is_985).getVisibility());
        assertEquals("3", text(info, R.id.tv_img_total));
        assertEquals("关注", text(info, R.id.tv_is_guanzhu));

        // 办学特色, 学费与奖金, 毕业生与就业, 城市特点; "tt" starts a heading.
        ExpandableListView sections = info.findViewById(R.id.stickyListview);
        assertEquals(4, sections.getExpandableListAdapter().getGroupCount());
        View child = sections.getExpandableListAdapter().getChildView(0, 0, true, null, sections);
        String body = text(child, R.id.tv_title);
        assertTrue(body.contains("元培学院") && !body.contains("tt"));

        info.findViewById(R.id.ll_img_total).performClick();
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(SchoolInfoImageList.class.getName(), gallery.getComponent().getClassName());
        assertEquals("北京大学", gallery.getStringExtra(SchoolInfoImageList.UNI_NAME_FLAG));
        info.findViewById(R.id.ll_info_tab2).performClick();
        Intent scores = shadow.getNextStartedActivity();
        assertEquals(SchoolScoreInfoActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("101", scores.getStringExtra(SchoolScoreInfoActivity.UNI_ID_FLAG));
        info.findViewById(R.id.ll_info_tab5).performClick();
        assertEquals(SchoolSpecialtyInfoActivity.class.getName(), nextStarted());
        info.findViewById(R.id.ll_info_tab11).performClick();
        assertEquals(SchoolInfoBeautifulActivity.class.getName(), nextStarted());
    }

    @Test
    public void campusLifeOpensTheSchoolsPageInTheBrowser() {
        SchoolInfoActivity info = open("108");
        info.findViewById(R.id.ll_info_tab8).performClick();

        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("BROWSER_URL_INFO").endsWith("web/college?uni_id=108"));
    }

    @Test
    public void pagesWaitForTheProfileAndThereIsNoGalleryWithoutPhotos() {
        SchoolInfoActivity unknown = open("999");
        assertEquals("学校不存在", ShadowToast.getTextOfLatestToast());
        unknown.findViewById(R.id.ll_info_tab1).performClick();
        assertEquals("正在加载学校信息，请稍候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());

        SchoolInfoActivity noPhotos = open("104");
        assertEquals(View.GONE, noPhotos.findViewById(R.id.ll_img_total).getVisibility());
        noPhotos.findViewById(R.id.iv_school_info_backGround).performClick();
        assertNull(shadowOf(noPhotos).getNextStartedActivity());
    }

    @Test
    public void aSignedInUserFollowsAndUnfollowsTheSchool() {
        signIn("u4002", "小林");
        SchoolInfoActivity info = open("105");
        TextView follow = info.findViewById(R.id.tv_is_guanzhu);

        follow.performClick();
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertEquals("1", mBaseActivity.mUserInfo.myfocus_num);
        // The server keeps it: the profile opened again says so.
        assertEquals("已关注", text(open("105"), R.id.tv_is_guanzhu));

        follow.performClick();
        waitFor("the unfollow", () -> "关注".equals(follow.getText().toString()));
        assertEquals("0", mBaseActivity.mUserInfo.myfocus_num);
        assertEquals("关注", text(open("105"), R.id.tv_is_guanzhu));
    }

    @Test
    public void followingWhileLoggedOutAsksToLogIn() {
        SchoolInfoActivity info = open("105");
        info.findViewById(R.id.tv_is_guanzhu).performClick();

        PopupWindow pop = shadowOf(info.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.base_login_button));
        assertFalse(info.getStatusTip().isShowing());
        assertEquals("关注", text(info, R.id.tv_is_guanzhu));
    }
}
