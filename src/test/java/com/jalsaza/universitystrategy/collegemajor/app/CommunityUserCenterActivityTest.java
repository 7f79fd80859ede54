package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalsaza.universitystrategy.collegemajor.ApiUrls;
import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityUserPostModel;
import com.jalsaza.universitystrategy.collegemajor.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A user's page in the community: profile, posts and replies, the edit button on one's own page. */
public class CommunityUserCenterActivityTest extends AppTestCase {

    static CommunityUserCenterActivity open(Intent intent) {
        CommunityUserCenterActivity page = start(CommunityUserCenterActivity.class, intent);
        waitFor("the page", () -> !page.post_list.isEmpty());
        return page;
    }

    @Test
    public void anotherUsersPageShowsTheirProfileAndWhatTheyWrote() {
        signIn("8600", "来访的人");
        // As UserCenterClickListener opens it from a post's avatar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityUserCenterActivity.class);
        intent.putExtra("user_id", "10001");
        intent.putExtra("user_pic", ApiUrls.webBaseUrl + "img/avatar/10001.png");
        CommunityUserCenterActivity page = open(intent);

        assertEquals("北京考生小林", text(page, R.id.tv_name));
        assertEquals("北京", text(page, R.id.tv_provname));
        assertEquals("理科", text(page, R.id.tv_subjectname));
        assertEquals("个人签名：目标是理想的大学！", text(page, R.id.tv_signature));
        assertEquals(View.GONE, page.findViewById(R.id.iv_setting).getVisibility());

        // Their reply to post 1 is listed with that post; a tap opens the post.
        int reply = -1;
        for (int i = 0; i < page.post_list.size(); i++) {
            CommunityUserPostModel item = page.post_list.get(i);
            if ("2".equals(item.action_type) && "互相监督哈".equals(item.content)) {
                reply = i;
            }
        }
        assertEquals("1", page.post_list.get(reply).post.id);
        page.mAdapter.getView(reply, null, page.src_data.getRefreshableView()).findViewById(R.id.tv_content).performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("post_id"));
    }

    @Test
    public void myOwnPageShowsMyNewPostAndTheEditButton() throws Exception {
        signIn("8601", "新同学");
        api("api/community/send", "uid", "8601", "gkptoken", AppUtils.signUserId("8601"),
                "content", "第一次发帖，请多关照", "subject_id", "3", "img", "");
        // Without extras it is the signed-in user's own page, as from the Me menu.
        CommunityUserCenterActivity page = open(new Intent(RuntimeEnvironment.getApplication(), CommunityUserCenterActivity.class));

        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_setting).getVisibility());
        CommunityUserPostModel mine = page.post_list.get(0);
        assertEquals("第一次发帖，请多关照", mine.content);
        assertEquals("我的大学", mine.subject_info.get(0).title);

        page.findViewById(R.id.iv_setting).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(UserCompletePersonalInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("flag"));
    }
}
