package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityHomeModel;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The community feed, page 2 of MainActivity, and what its rows lead to. */
public class CommunityActivityTest extends AppTestCase {

    /** MainActivity with its third tab chosen, as a user opens the community. */
    static CommunityActivity openFeed() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_3).performClick();
        CommunityActivity feed = (CommunityActivity) main.manager.getActivity("C");
        waitFor("the feed", () -> feed.communityList != null && !feed.communityList.isEmpty());
        return feed;
    }

    static int indexOf(CommunityActivity feed, String postId) {
        for (int i = 0; i < feed.communityList.size(); i++) {
            if (postId.equals(feed.communityList.get(i).id)) {
                return i;
            }
        }
        throw new AssertionError("post " + postId + " is not in the feed");
    }

    /** The list's row of a post, scrolled into view and laid out. */
    static View row(CommunityActivity feed, String postId) {
        ListView list = feed.src_data.getRefreshableView();
        return shownRow(list, indexOf(feed, postId) + list.getHeaderViewsCount());
    }

    @Test
    public void theFeedShowsPostsWithTopicAndAdAndOpensAPost() {
        CommunityActivity feed = openFeed();

        View row = row(feed, "2");
        TextView content = row.findViewById(R.id.tvCommunitContent);
        assertEquals("文科580分左右，想学新闻传播，有哪些学校推荐？", content.getText().toString());
        assertEquals("#志愿怎么填#", text(row, R.id.tvSubjectInfoTitle));
        assertEquals("江苏文科生", text(row, R.id.tvCommunityNickName));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.community_ad).getVisibility());

        content.performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra(CommunityPostDetailActivity.FLAG_POSTID));
    }

    @Test
    public void aLikeFliesToTheCountAndCountsOncePerUser() {
        signIn("8501", "点赞的人");
        CommunityActivity feed = openFeed();
        CommunityHomeModel post = feed.communityList.get(indexOf(feed, "4"));
        int before = Integer.parseInt(post.good_num);

        row(feed, "4").findViewById(R.id.llAttention).performClick();
        waitFor("the like", () -> "1".equals(feed.communityList.get(indexOf(feed, "4")).allow_good));

        assertNotNull("the fly-to-count layer", feed.getWindow().getDecorView().findViewById(Integer.MAX_VALUE));
        assertEquals(String.valueOf(before + 1), feed.communityList.get(indexOf(feed, "4")).good_num);

        // A second tap sends nothing; a reload shows the like kept by the server.
        row(feed, "4").findViewById(R.id.llAttention).performClick();
        feed.initNetData(true, false);
        waitFor("the reload", () -> !feed.isLoading);
        CommunityHomeModel reloaded = feed.communityList.get(indexOf(feed, "4"));
        assertEquals(String.valueOf(before + 1), reloaded.good_num);
        assertEquals("1", reloaded.allow_good);
    }

    @Test
    public void reportingNeedsLoginAndCountsOnce() {
        CommunityActivity feed = openFeed();
        row(feed, "3").findViewById(R.id.llReport).performClick();
        PopupWindow login = shadowOf(feed.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertNotNull(login.getContentView().findViewById(R.id.base_login_button));

        signIn("8502", "举报的人");
        row(feed, "3").findViewById(R.id.llReport).performClick();
        waitFor("the report", () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        row(feed, "3").findViewById(R.id.llReport).performClick();
        waitFor("the second report", () -> !feed.getStatusTip().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void sharingAPostSendsItsLink() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareSDK.clientValid = true;
        CommunityActivity feed = openFeed();
        row(feed, "1").findViewById(R.id.llShare).performClick();
        PopupWindow sheet = shadowOf(feed.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        sheet.getContentView().findViewById(R.id.shareQQfriend).performClick();
        waitFor("the share result", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(String.valueOf(ShareSDK.lastShare.values).contains("web/post?post_id=1"));

        // QZone sends the bundled icon, which the feed saves on a fresh install.
        ShadowToast.reset();
        row(feed, "1").findViewById(R.id.llShare).performClick();
        shadowOf(feed.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shareQZone).performClick();
        waitFor("the QZone result", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLongPressCopiesThePostText() {
        CommunityActivity feed = openFeed();
        row(feed, "5").findViewById(R.id.tvCommunitContent).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天模考数学终于上了130，继续努力！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }
}
