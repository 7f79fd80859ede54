package com.jalsaza.universitystrategy.collegemajor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.R;
import com.jalsaza.universitystrategy.collegemajor.model.interfaceModel.CommunityTopicDetaiPostModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A topic: its description, who took part, its posts and writing a post under it. */
public class CommunityTopicDetailActivityTest extends AppTestCase {

    @Test
    public void aTopicShowsItsPostsAndParticipantsAndTakesANewPost() {
        signIn("8580", "话题里的人");
        // As TopicClickListener opens it from a post's "#topic#".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityTopicDetailActivity.class);
        intent.putExtra("subject_id", "2");
        intent.putExtra("subject_title", "志愿怎么填");
        CommunityTopicDetailActivity topic = start(CommunityTopicDetailActivity.class, intent);
        waitFor("the topic", () -> !topic.communityPostList.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("#志愿怎么填#", text(topic, R.id.tv_title));
        assertEquals("分数出来了？选学校、选专业的疑问都在这里讨论。", text(topic, R.id.tv_community_topic_detail_content));
        CommunityTopicDetaiPostModel newest = topic.communityPostList.get(0);
        assertEquals(1, topic.communityPostList.stream()
                .filter(p -> "2".equals(p.id) && p.content.equals("文科580分左右，想学新闻传播，有哪些学校推荐？")).count());

        // A participant's avatar opens that user's page.
        ViewGroup participants = topic.findViewById(R.id.view_community_topic_detail_header);
        participants.getChildAt(0).performClick();
        Intent userPage = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommunityUserCenterActivity.class.getName(), userPage.getComponent().getClassName());
        assertEquals(newest.user.get(0).user_id, userPage.getStringExtra("user_id"));

        // "+" writes a post under this topic.
        topic.findViewById(R.id.title_add_post).performClick();
        Intent write = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommunitySendPostActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("2", write.getStringExtra("topicId"));
        assertEquals("志愿怎么填", write.getStringExtra("topicName"));
    }
}
