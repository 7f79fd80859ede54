package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityPostDetaiReplylModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A post and its replies: reading, paging, retrying, replying, liking, viewing its pictures. */
public class CommunityPostDetailActivityTest extends AppTestCase {

    /** Opened as PostClickListener opens it from a feed row. */
    static CommunityPostDetailActivity open(String postId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityPostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_title", title);
        return start(CommunityPostDetailActivity.class, intent);
    }

    static CommunityPostDetailActivity openLoaded(String postId, String title) {
        CommunityPostDetailActivity detail = open(postId, title);
        waitFor("the post", () -> detail.info != null && !detail.isLoading);
        return detail;
    }

    /** A new post of another user, with that many replies to it; returns its id. */
    static String postWithReplies(String uid, String content, int replies) throws Exception {
        String token = AppUtils.signUserId(uid);
        api("api/community/send", "uid", uid, "gkptoken", token, "content", content, "subject_id", "", "img", "");
        String page = api("api/community/user", "uid", uid, "gkptoken", token, "see_uid", uid);
        String id = JsonParser.parseString(page).getAsJsonObject().getAsJsonObject("res").getAsJsonArray("post_list")
                .get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 1; i <= replies; i++) {
            api("api/community/reply", "uid", uid, "gkptoken", token, "post_id", id, "reply_id", "0", "content", "回复" + i);
        }
        return id;
    }

    static View row(CommunityPostDetailActivity detail, String replyId) {
        int position = -1;
        for (int i = 0; i < detail.communityReplyList.size(); i++) {
            if (replyId.equals(detail.communityReplyList.get(i).id)) {
                position = i + detail.lv.getHeaderViewsCount();
            }
        }
        return shownRow(detail.lv, position);
    }

    @Test
    public void aPostShowsItsRepliesThirtyAtATime() throws Exception {
        String id = postWithReplies("8510", "分页测试：大家的目标分数是多少？", 31);
        CommunityPostDetailActivity detail = openLoaded(id, "分页测试：大家的目标分数是多少？");

        assertEquals("分页测试：大家的目标分数是多少？", text(detail, R.id.tvCommunitContent));
        assertEquals("31", text(detail, R.id.tvCommunityOwnerReply));
        assertEquals(30, detail.communityReplyList.size());
        assertEquals("回复31", detail.communityReplyList.get(0).content);

        assertTrue(detail.src_data.simulatePull(false));
        waitFor("the next page", () -> detail.communityReplyList.size() == 31);
        assertEquals("回复1", detail.communityReplyList.get(30).content);
    }

    @Test
    public void offlineWithoutCacheShowsTheRetryViewThatLoadsOnceOnline() {
        signIn("8531", "离线的人");
        setOnline(false);
        CommunityPostDetailActivity detail = open("4", "大一新生报到需要准备什么？");
        View retry = detail.getLoadingFailreView().loadingView;
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());
        // A like tapped before the post has loaded sends nothing.
        detail.findViewById(R.id.llCountAttention).performClick();

        setOnline(true);
        retry.performClick();
        waitFor("the post", () -> detail.info != null);
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        assertEquals("大一新生报到需要准备什么？学长整理了一份清单。", detail.info.content);
    }

    @Test
    public void aReplyGoesToThePostOrUnderTheReplyItAnswers() {
        signIn("8520", "回帖的人");
        CommunityPostDetailActivity detail = openLoaded("2", "文科580分左右");
        detail.findViewById(R.id.ivTitleReply).performClick();
        EditText input = detail.findViewById(R.id.imui_chat_input_edittext);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.includeInputViewBottom).getVisibility());

        // Some text and the first face of the emoji panel.
        input.setText("我也想学新闻");
        detail.findViewById(R.id.imui_chat_input_emotion_btn).performClick();
        waitFor("the emoji panel", () -> detail.mInputViewT.getEmotionIsShow());
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.imui_emotion_viewpager)).getChildAt(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
        detail.findViewById(R.id.imui_chat_send_button).performClick();
        waitFor("the reply", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        CommunityPostDetaiReplylModel mine = detail.communityReplyList.get(0);
        assertTrue(mine.content, mine.content.matches("我也想学新闻\\[.+\\]"));
        assertEquals("", input.getText().toString());

        // To the reply of 广东学长阿杰, through the row's action popup.
        row(detail, "3").findViewById(R.id.btnShowDialog).performClick();
        PopupWindow actions = shadowOf(detail.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.ll_popup_reply).performClick();
        assertEquals("回复广东学长阿…", input.getHint().toString());
        input.setText("同问，580能上暨南吗");
        detail.findViewById(R.id.imui_chat_send_button).performClick();
        waitFor("the nested reply", () -> detail.communityReplyList.stream().filter(r -> "3".equals(r.id))
                .findFirst().get().reply.get(0).content.equals("同问，580能上暨南吗"));

        // Both are kept by the server: a new visit shows them in their places.
        CommunityPostDetailActivity again = openLoaded("2", "文科580分左右");
        assertEquals(mine.id, again.communityReplyList.get(0).id);
        assertEquals("同问，580能上暨南吗", again.communityReplyList.stream().filter(r -> "3".equals(r.id))
                .findFirst().get().reply.get(0).content);
    }

    @Test
    public void anEmptyOrTooLongReplyIsNotSent() {
        signIn("8521", "手快的人");
        CommunityPostDetailActivity detail = openLoaded("3", "错题本");
        int replies = detail.communityReplyList.size();
        detail.findViewById(R.id.ivTitleReply).performClick();

        detail.findViewById(R.id.imui_chat_send_button).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        EditText input = detail.findViewById(R.id.imui_chat_input_edittext);
        input.setText("长".repeat(301));
        detail.findViewById(R.id.imui_chat_send_button).performClick();
        assertEquals("内容长度必须小于于300个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.getStatusTip().isShowing());
        assertEquals(replies, detail.communityReplyList.size());
    }

    @Test
    public void replyingWhileLoggedOutAsksToLogIn() {
        CommunityPostDetailActivity detail = openLoaded("1", "还有一百天");
        detail.findViewById(R.id.ivTitleReply).performClick();

        PopupWindow login = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        assertTrue(login.getContentView().findViewById(R.id.base_login_button) != null);
        assertEquals(View.GONE, detail.findViewById(R.id.includeInputViewBottom).getVisibility());
    }

    @Test
    public void aPostOrReplyIsLikedOnceAndASecondLikeIsRefused() {
        signIn("8530", "点两次赞的人");
        CommunityPostDetailActivity first = openLoaded("3", "错题本");
        CommunityPostDetailActivity stale = openLoaded("3", "错题本");
        int before = Integer.parseInt(first.info.good_num);

        first.findViewById(R.id.llCountAttention).performClick();
        waitFor("the like", () -> "1".equals(first.info.allow_good));
        assertEquals(String.valueOf(before + 1), text(first, R.id.tvCommunityOwnerAttention));

        // The other screen still shows the post as not liked; the server refuses the second like.
        stale.findViewById(R.id.llCountAttention).performClick();
        waitFor("the refusal", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(before), stale.info.good_num);

        // A reply is liked from its row's action popup.
        CommunityPostDetaiReplylModel reply = first.communityReplyList.stream().filter(r -> "5".equals(r.id)).findFirst().get();
        int replyLikes = Integer.parseInt(reply.good_num);
        row(first, "5").findViewById(R.id.btnShowDialog).performClick();
        shadowOf(first.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_popup_like).performClick();
        waitFor("the reply's like", () -> String.valueOf(replyLikes + 1).equals(reply.good_num));
    }

    @Test
    public void thePicturesOpenFullSizeAndATapClosesThem() {
        CommunityPostDetailActivity detail = openLoaded("3", "错题本");
        ViewGroup pictures = detail.findViewById(R.id.mCommunityPicture);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();

        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommunityPreviewPicActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("mobile/face/post/2025/03/03/p3b.jpg", preview.getStringArrayListExtra("imgs").get(1));

        CommunityPreviewPicActivity viewer = start(CommunityPreviewPicActivity.class, preview);
        assertEquals("2/2", text(viewer, R.id.tv_label));
        ViewGroup pager = viewer.findViewById(R.id.vp_community_pic);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
